// Stand-in for GoogleSignIn: getLastSignedInAccount is a.c, the account kept from the last sign-in result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return a.c(context);
    }
}
