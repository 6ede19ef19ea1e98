// Stand-in for Firebase Authentication's PhoneAuthProvider (see FirebaseAuth.java). It sends no SMS:
// each request gets a fresh random code, written to the log (tag PhoneAuthProvider) for the tester.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final Map<String, String[]> requests = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        /**
         * Takes only the verification id, while Firebase's onCodeSent also passes a resend token.
         */
        public abstract void onCodeSent(String verificationId);
    }

    /**
     * Any string is accepted as the number, even an empty one, while Firebase reports a malformed
     * number through onVerificationFailed.
     */
    public void verifyPhoneNumber(String phoneNumber, Activity activity, OnVerificationStateChangedCallbacks callbacks) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (requests) {
            requests.put(verificationId, new String[]{phoneNumber, code});
        }
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": your code is " + code);
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onCodeSent(verificationId));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The phone number the credential's code was sent to, or null when the code is not that one. */
    static String check(PhoneAuthCredential credential) {
        synchronized (requests) {
            String[] request = requests.get(credential.verificationId);
            return request != null && request[1].equals(credential.smsCode) ? request[0] : null;
        }
    }
}
