/*
 * Contract through which login fragments report an integer keyboard offset.
 */
package com.garlatro.mmdealer.activity.login;

public interface KeyboardOffsetProvider {

    int getKeyboardOffset();
}
