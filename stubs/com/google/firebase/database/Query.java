// Small working replacement for Firebase Realtime Database's Query (see FirebaseDatabase.java).
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final String[] path;
    private final String orderBy;
    private final boolean filtered;
    private final Object equalTo;

    Query(FirebaseDatabase db, String[] path, String orderBy, boolean filtered, Object equalTo) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    /**
     * Children stay in key order here; the library orders them by this child's value.
     */
    public Query orderByChild(String name) {
        return new Query(db, path, name, false, null);
    }

    /** Keeps the direct children whose child named by orderByChild equals value. */
    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value);
    }

    String key() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /** The value under the path, less the children that the filter leaves out. */
    Object value() {
        Object node = db.read(path);
        if (!filtered || !(node instanceof Map)) return filtered ? null : node;
        Map<String, Object> kept = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            Object field = FirebaseDatabase.Data.at(e.getValue(), orderBy.split("/"), 0);
            if (Objects.equals(field, equalTo)) kept.put((String) e.getKey(), e.getValue());
        }
        return kept.isEmpty() ? null : kept;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.watch(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unwatch(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.post(() -> listener.onDataChange(new DataSnapshot(key(), value())));
    }
}
