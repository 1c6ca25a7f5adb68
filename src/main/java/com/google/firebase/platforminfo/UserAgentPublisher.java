package com.google.firebase.platforminfo;

/**
 * Publishes the user-agent string (getUserAgent) made of the libraries' name/version pairs.
 */
public interface UserAgentPublisher {
    String getUserAgent();
}
