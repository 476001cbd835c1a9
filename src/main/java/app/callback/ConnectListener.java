package app.callback;

public interface ConnectListener {
    /**
     * Called once the IM connection is up.
     */
    void onConnected();
}
