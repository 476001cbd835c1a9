/*
 * Declares a callback with one no-argument method, onAction, returning nothing.
 */
package app.callback;

public interface ActionCallback {
    void onAction();
}
