package com.dalnezo.net.volley.tool;

import com.android.volley.AuthFailureError;

/**
 * An interface for retrieving an auth token.
 */
public interface Authenticator {
    /**
     * Retrieves an authentication token.
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided token.
     */
    public void invalidateAuthToken(String authToken);
}
