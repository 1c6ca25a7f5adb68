// Stand-in for ApiException: a() is the status code (12501: sign-in cancelled).
package com.google.android.gms.common.api;

public class b extends Exception {

    private final int statusCode;

    public b(int statusCode) {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public int a() {
        return statusCode;
    }
}
