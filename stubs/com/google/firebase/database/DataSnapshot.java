// Small working replacement for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase.java): a copy of the
// value at a path when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        String[] parts = path.split("/");
        return new DataSnapshot(parts[parts.length - 1], FirebaseDatabase.Data.at(value, parts, 0));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Children come in the stored map's order; Firebase sorts them by key unless a query
        // orders otherwise.
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public <T> T getValue(Class<T> type) {
        return FirebaseDatabase.Data.to(value, type);
    }
}
