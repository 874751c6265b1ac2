// Stand-in for Google sign-in's GoogleSignIn: signed out unless test code signs in with setSignedInAccount.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static GoogleSignInAccount account;

    /** Only test code calls this; null signs out. */
    public static void setSignedInAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return accountTask();
    }

    static Task<GoogleSignInAccount> accountTask() {
        return account != null ? new Task<>(account, null) : new Task<>(null, new ApiException(4));
    }
}
