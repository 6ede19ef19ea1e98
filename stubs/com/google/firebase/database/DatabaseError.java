// Small working replacement for Firebase Realtime Database's DatabaseError (see FirebaseDatabase.java); the in-memory
// tree never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        // Gives a plain RuntimeException, where Firebase's toException gives a DatabaseException.
        return new RuntimeException(message);
    }
}
