// Stand-in for GoogleSignInAccount: j() email, i() display name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String j() {
        return email;
    }

    public String i() {
        return displayName;
    }
}
