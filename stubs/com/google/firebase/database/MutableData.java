// Small working replacement for Firebase Realtime Database's MutableData (see FirebaseDatabase.java): a transaction's
// working copy, seen from one of its paths.
package com.google.firebase.database;

public class MutableData {
    final Object[] holder;
    private final String[] path;

    MutableData(Object[] holder, String[] path) {
        this.holder = holder;
        this.path = path;
    }

    public MutableData child(String name) {
        return new MutableData(holder, FirebaseDatabase.Data.join(path, name));
    }

    /**
     * A failed conversion throws IllegalArgumentException here, where the library throws
     * DatabaseException.
     */
    public <T> T getValue(Class<T> type) {
        return FirebaseDatabase.Data.to(FirebaseDatabase.Data.at(holder[0], path, 0), type);
    }

    public void setValue(Object value) {
        holder[0] = FirebaseDatabase.Data.put(holder[0], path, 0, FirebaseDatabase.Data.from(value));
    }
}
