// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, a monitoring service
// not served here): it measures nothing and hands the connection back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {
    /**
     * The library instead returns a wrapper that times each request.
     */
    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
