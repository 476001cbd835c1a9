/*
 * Declares a callback with one no-argument method, onCallback, returning nothing.
 */
package app.callback;

public interface SimpleCallback {
    void onCallback();
}
