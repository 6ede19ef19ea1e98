// Small working replacement for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase.java).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {
    private static long lastPush;

    DatabaseReference(FirebaseDatabase db, String[] path) {
        super(db, path, null, false, null);
    }

    /** A reference below this one; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.Data.join(path, pathString));
    }

    /** A child with a new unique key; keys sort in the order they were made. */
    public DatabaseReference push() {
        long stamp;
        synchronized (DatabaseReference.class) {
            stamp = lastPush = Math.max(lastPush + 1, System.currentTimeMillis() * 1000);
        }
        // Keys are a dash followed by a base-36 number, unlike Firebase's 20-character push ids.
        return child("-" + Long.toString(stamp, 36));
    }

    public String getKey() {
        return key();
    }

    /** Writes value here (an object by its getters); null removes what is here. */
    public Task<Void> setValue(Object value) {
        db.write(path, FirebaseDatabase.Data.from(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Runs the handler on the current value, writes what it returns on success, then reports. */
    public void runTransaction(Transaction.Handler handler) {
        db.post(() -> {
            MutableData data = new MutableData(new Object[]{db.read(path)}, new String[0]);
            // The handler runs only once here, while Firebase may run it again when the server's
            // value differs.
            Transaction.Result result = handler.doTransaction(data);
            if (result.success) db.write(path, data.holder[0]);
            handler.onComplete(null, result.success, new DataSnapshot(key(), db.read(path)));
        });
    }
}
