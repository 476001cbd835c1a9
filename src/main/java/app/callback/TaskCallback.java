/*
 * Declares a callback with one no-argument method, onTask, returning nothing.
 */
package app.callback;

public interface TaskCallback {
    void onTask();
}
