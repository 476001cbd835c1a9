package com.garlatro.mmdealer.net.sample;

/**
 * Receives each media file to upload: its object path on the server and its local path.
 */
public interface MediaPathSink {

    void add(String url, String path);
}
