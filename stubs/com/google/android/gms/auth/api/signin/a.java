// Stand-in for Google sign-in (GoogleSignIn under its shortened name). There is no sign-in service:
// l() of the client asks the host for action "com.google.android.gms.auth.SIGN_IN", and the result
// Intent's string extras "email" and "name" carry the account. d(data) keeps that account as the
// last signed-in one of this launch of the app (c(context)); no result or no "email" extra fails with ApiException 12501.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import d.b.b.b.g.h_2;

public class a {

    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount lastSignedInAccount;
    private static Context signedInApp;

    public static b a(Activity activity, GoogleSignInOptions options) {
        return new b();
    }

    public static GoogleSignInAccount c(Context context) {
        return context.getApplicationContext() == signedInApp ? lastSignedInAccount : null;
    }

    public static h_2<GoogleSignInAccount> d(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new h_2<>(null, new com.google.android.gms.common.api.b(SIGN_IN_CANCELLED));
        }
        signedInApp = android.app.ActivityThread.currentApplication();
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("name"));
        return new h_2<>(lastSignedInAccount, null);
    }
}
