/*
 * Signs the user in with a Google account, and on success opens UploadVideoActivity and finishes.
 * onCreate builds a client that asks for an ID token, email and id. Tapping sign_in_button
 * launches Google's sign-in intent with request code 8001. onActivityResult turns the returned
 * intent into a task and hands it to handleSignInResult.
 */
package com.jalsavan.clipvids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.jalsavan.clipvids.R;

import com.google.android.gms.tasks.Task;

public class GoogleSignInActivity extends BaseActivity implements View.OnClickListener{

    GoogleSignInClient googleSignInClient;

    /**
     * getResult throws ApiException when sign-in failed. Its status code is logged and added after
     * a dash in a toast, and the screen stays open. On success the email and display name are
     * written to the error log.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.e("GOOGLE_SIGNIN","::"+account.getEmail());
            Log.e("GOOGLE_SIGNIN","::"+account.getDisplayName());
            Intent intent = new Intent(GoogleSignInActivity.this,UploadVideoActivity.class);
            startActivity(intent);
            finish();
        } catch (ApiException e) {
            Log.e("GOOGLE_SIGNIN", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(GoogleSignInActivity.this, getString(R.string.something_went_wrong)+"-"+e.getStatusCode(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void startSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 8001 is how onActivityResult recognises this result. Results with other
        // codes are passed only to super.
        startActivityForResult(signInIntent,8001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sign_in_button) {
            startSignIn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_signin);
        // requestIdToken makes the returned account carry an ID token for the client id stored in
        // the google_sign_in_client_id string resource.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.google_sign_in_client_id)).requestEmail().requestId().build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }
}
