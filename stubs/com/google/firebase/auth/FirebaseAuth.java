// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, a sign-in service not served
// here): phone sign-in against the codes that PhoneAuthProvider writes to the log, held for this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Map<String, String> uidByPhone = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The signed-in user's id, or null for a guest. */
    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /** Signs in when the code is the one sent for that request; each number keeps its own uid. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone = PhoneAuthProvider.check(credential);
        // A wrong code fails here with IllegalArgumentException, where Firebase gives
        // FirebaseAuthInvalidCredentialsException.
        if (phone == null) return Tasks.forException(new IllegalArgumentException("The SMS code is not valid"));
        // Uids last only for this process, while Firebase keeps an account's uid across runs.
        String uid = uidByPhone.computeIfAbsent(phone, p -> UUID.randomUUID().toString().replace("-", ""));
        FirebaseUser user = currentUser = new FirebaseUser(uid, phone);
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
