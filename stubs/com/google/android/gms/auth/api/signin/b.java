// Stand-in for the Google sign-in client: l() is the sign-in Intent (action "com.google.android.gms.auth.SIGN_IN").
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class b {

    public Intent l() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }
}
