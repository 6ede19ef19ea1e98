// Small working replacement for Firebase Realtime Database's ServerValue (see FirebaseDatabase.java).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/**
 * TIMESTAMP takes this device's clock here, not the server's.
 */
public class ServerValue {
    /** Written as the time of the write, in epoch milliseconds. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
