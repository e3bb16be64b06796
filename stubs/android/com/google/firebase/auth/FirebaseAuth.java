// Stand-in for Firebase Auth: a sign-in with a Google credential succeeds when it carries an id
// token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    public interface AuthStateListener {
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return Task.forException(new IllegalArgumentException("no id token"));
        }
        return Task.<AuthResult>forResult(new AuthResult() { });
    }
}
