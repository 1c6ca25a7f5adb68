// Stand-in for Google sign-in. There is no sign-in service: getSignInIntent() of the client asks the
// host for action "com.google.android.gms.auth.SIGN_IN", and the result Intent's string extras "email"
// and "name" carry the account. getSignedInAccountFromIntent(data) keeps that account as the last
// signed-in one of this launch of the app (getLastSignedInAccount(context)); no result or no "email"
// extra fails with ApiException 12501.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount lastSignedInAccount;
    private static Context signedInApp;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return context.getApplicationContext() == signedInApp ? lastSignedInAccount : null;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        signedInApp = android.app.ActivityThread.currentApplication();
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("name"));
        return new Task<>(lastSignedInAccount, null);
    }
}
