// Stand-in for GoogleSignInClient: getSignInIntent() is the sign-in Intent (action "com.google.android.gms.auth.SIGN_IN").
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }
}
