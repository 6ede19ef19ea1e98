// Small working replacement for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// one in-memory tree per process, with listeners told on the main looper. Only what the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Keeps every value in memory for this process only, with no server behind it, so other devices
 * never see a write and all data is gone when the process ends.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final List<Watch> watches = new ArrayList<>();
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    /** A listener with the value it was last told, so that only real changes reach it again. */
    private static class Watch {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Watch(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }

    synchronized Object read(String[] path) {
        return Data.copy(Data.at(root, path, 0));
    }

    synchronized void write(String[] path, Object value) {
        root = Data.put(root, path, 0, value);
        for (Watch w : watches) {
            Object now = w.query.value();
            if (!Objects.equals(now, w.last)) {
                w.last = now;
                DataSnapshot snapshot = new DataSnapshot(w.query.key(), Data.copy(now));
                post(() -> w.listener.onDataChange(snapshot));
            }
        }
    }

    /** Tells the listener the value as it is when the main looper gets to it, then each change. */
    void watch(Query query, ValueEventListener listener) {
        post(() -> {
            Object now;
            synchronized (this) {
                now = query.value();
                watches.add(new Watch(query, listener, now));
            }
            listener.onDataChange(new DataSnapshot(query.key(), Data.copy(now)));
        });
    }

    /** Stops telling the listener of changes here, once the main looper gets to it (after its watch). */
    void unwatch(Query query, ValueEventListener listener) {
        post(() -> {
            synchronized (this) {
                watches.removeIf(w -> w.listener == listener && Arrays.equals(w.query.path, query.path));
            }
        });
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The tree's values: Map (sorted by key), String, Long, Double or Boolean; null is no value. */
    static class Data {
        static String[] join(String[] path, String more) {
            String[] parts = more.split("/");
            String[] joined = Arrays.copyOf(path, path.length + parts.length);
            System.arraycopy(parts, 0, joined, path.length, parts.length);
            return joined;
        }

        static Object at(Object node, String[] path, int from) {
            for (int i = from; i < path.length && node != null; i++) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(path[i]) : null;
            }
            return node;
        }

        @SuppressWarnings("unchecked")
        static Object put(Object node, String[] path, int i, Object value) {
            if (i == path.length) return value;
            Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
            Object child = put(map.get(path[i]), path, i + 1, value);
            if (child == null) map.remove(path[i]); else map.put(path[i], child);
            return map.isEmpty() ? null : map;
        }

        /** What a write stores: numbers as Long or Double, objects by their getters, TIMESTAMP as now. */
        static Object from(Object object) {
            if (object == null || object instanceof String || object instanceof Boolean) return object;
            if (object instanceof Double || object instanceof Float) return ((Number) object).doubleValue();
            if (object instanceof Number) return ((Number) object).longValue();
            if (ServerValue.TIMESTAMP.equals(object)) return System.currentTimeMillis();
            Map<String, Object> map = new TreeMap<>();
            try {
                if (object instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) object).entrySet()) map.put((String) e.getKey(), from(e.getValue()));
                } else {
                    for (Method m : object.getClass().getMethods()) {
                        String name = m.getName();
                        if (m.getParameterCount() == 0 && name.startsWith("get") && name.length() > 3 && !name.equals("getClass")) {
                            map.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), from(m.invoke(object)));
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            map.values().removeIf(Objects::isNull);
            return map.isEmpty() ? null : map;
        }

        /** A stored value as the given type; a Map fills the fields of the same names. */
        @SuppressWarnings("unchecked")
        static <T> T to(Object value, Class<T> type) {
            if (value == null) return null;
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(((Number) value).intValue());
            if (type == Long.class || type == long.class) return (T) Long.valueOf(((Number) value).longValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(((Number) value).doubleValue());
            if (type.isInstance(value)) return (T) value;
            if (!(value instanceof Map)) throw new IllegalArgumentException("Can't convert " + value.getClass().getName() + " to " + type.getName());
            try {
                T object = type.getDeclaredConstructor().newInstance();
                for (Field f : type.getDeclaredFields()) {
                    Object v = ((Map<?, ?>) value).get(f.getName());
                    if (v == null || Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(object, to(v, f.getType()));
                }
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        static Object copy(Object value) {
            if (!(value instanceof Map)) return value;
            Map<String, Object> out = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
            return out;
        }
    }
}
