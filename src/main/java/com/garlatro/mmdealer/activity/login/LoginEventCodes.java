/*
 * Event codes that the login fragments post in EventBusModel to request another login screen.
 */
package com.garlatro.mmdealer.activity.login;

public class LoginEventCodes {

    public static final int SHOW_REGISTER = 1200;
    public static final int SHOW_PASSWORD_LOGIN = 1201;
    public static final int SHOW_MESSAGE_LOGIN = 1202;
 
    public static final int SHOW_CODE_LOGIN = 1203;
}
