package server;

/**
 * Stand-in for the app's backend (test and start-command use only): one path's handler. It reads
 * the request and the store (locked for it) and computes the reply.
 */
public interface Endpoint {
    Reply handle(Request request, Store store);
}
