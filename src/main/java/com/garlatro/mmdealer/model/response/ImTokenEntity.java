/*
 * Holds one token string; its field is package-private rather than private.
 */
package com.garlatro.mmdealer.model.response;

public class ImTokenEntity {
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
