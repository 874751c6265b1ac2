// Stand-in for Google sign-in's GoogleSignInClient: silent sign-in answers the account GoogleSignIn holds; the sign-in
// UI is an Intent with ACTION_SIGN_IN.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.accountTask();
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
