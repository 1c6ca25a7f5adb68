package com.google.firebase.j;

/**
 * Publishes the user-agent string (a) made of the libraries' name/version pairs.
 */
public interface h_2 {
    String a();
}
