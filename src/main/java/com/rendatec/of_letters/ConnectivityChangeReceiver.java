/*
 * Keeps the Application's internet flag in step with connectivity broadcasts. On
 * CONNECTIVITY_ACTION it sets the flag to 0 at once when no network is connected or connecting.
 * Otherwise it starts URLExistAsyncTask, which sends a HEAD request to a fixed address and sets
 * the flag to 1 or 0 from the answer in onPostExecute. The task reaches system services through
 * mContext and the flag through globalv, both set by the latest onReceive.
 */
package com.rendatec.of_letters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;

import com.rendatec.of_letters.ADS.AdsManger;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    /**
     * Kept for the inner task, which has no Context of its own; each broadcast overwrites it.
     */
    private Context mContext;
    Globalv globalv;
    AdsManger admobads;
    URLExistAsyncTask task;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
          // The application object must be a Globalv, or this cast throws.
          globalv = (Globalv) context.getApplicationContext();
                checkConnectivity(context);
        }
    }

    private void checkConnectivity(Context context) {
        if (!isNetworkInterfaceAvailable(context)) {
            globalv.setInternet(0);
        } else {
            // The Handler is bound to the thread running onReceive, the main thread, so the posted
            // runnable creates and starts the task there, as AsyncTask requires; the extra thread
            // only posts.
            final Handler handler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            task = new URLExistAsyncTask();
                            // Each broadcast starts a new task and the field keeps only the latest
                            // one; an earlier task still finishes and writes its own result.
                            task.execute("https://google.com");
                        }
                    });
                }
            }).start();

        }
    }

    private boolean isNetworkInterfaceAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    public class URLExistAsyncTask extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {


            Boolean isSuccess = false;
            ConnectivityManager cm = (ConnectivityManager)
                    mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Only a fully connected network is probed; a network that is still connecting yields
            // false and so a flag of 0.
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection urlc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    // Together the timeouts bound the wait at about 5 s before an IOException sets
                    // false.
                    urlc.setConnectTimeout(2000);
                    urlc.setReadTimeout(3000);
                    urlc.setRequestMethod("HEAD");
                    int responseCode = urlc.getResponseCode();
                    urlc.disconnect();
                    // any 2xx or 3xx answer counts as reachable
                    if (HttpURLConnection.HTTP_OK <= responseCode && responseCode <= 399) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                } catch (IOException e) {
                    isSuccess = false;
                }
            }

            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {

                globalv.setInternet(1);

            } else {

                globalv.setInternet(0);

            }
        }
    }
}
