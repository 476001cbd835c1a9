/*
 * Callback reporting a chosen option and the list position it belongs to.
 */
package app.sell;

public interface PairCallback {

    void onResult(int which, int pos);

}
