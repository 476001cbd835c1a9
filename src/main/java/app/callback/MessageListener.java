/*
 * Callback receiving a Message together with an accompanying string id.
 */
package app.callback;

import io.rong.imlib.model.Message;

public interface MessageListener {
    void onMessage(Message message, String id);
}
