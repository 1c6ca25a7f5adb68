// Stand-in for GoogleSignInOptions: q is the default sign-in; the builder a accepts the requests and keeps nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions q = new GoogleSignInOptions();

    public static class a {

        public a(GoogleSignInOptions options) {
        }

        public a d(String serverClientId) {
            return this;
        }

        public a b() {
            return this;
        }

        public a c() {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
