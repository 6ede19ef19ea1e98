package com.rendatec.of_letters;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the app's tests share: a guest device with an ANDROID_ID, and helpers to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    static final String DEVICE = "device-0001";
    Application app;

    @Before
    public void guestDevice() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        FirebaseAuth.getInstance().signOut();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Measures and lays out a view as a phone screen would. */
    static void layout(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        view.measure(w, h);
        view.layout(0, 0, 1080, 1920);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    Webview openLesson(String title, String url, String ifPDF) {
        return start(Webview.class, new Intent(app, Webview.class).putExtra("Title", title).putExtra("url", url).putExtra("ifPDF", ifPDF));
    }

    /** Gives the device another app that handles the intent. */
    void installAppFor(Intent intent) {
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.other";
        other.activityInfo.name = "Other";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, other);
    }

    /** The value stored at a path of the database, as the app would read it. */
    static Object read(String path) {
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    /** Signs in on LoginActivity_phone with the code that the sign-in stand-in logged for the number. */
    LoginActivity_phone requestCode(String phone) {
        LoginActivity_phone login = start(LoginActivity_phone.class, new Intent(app, LoginActivity_phone.class));
        login.phone.setText(phone);
        login.send.performClick();
        idle();
        return login;
    }

    static String loggedCode() {
        String message = ShadowLog.getLogsForTag("PhoneAuthProvider").get(ShadowLog.getLogsForTag("PhoneAuthProvider").size() - 1).msg;
        return message.substring(message.length() - 6);
    }

    String signIn(String phone) {
        LoginActivity_phone login = requestCode(phone);
        login.code.setText(loggedCode());
        login.verify.performClick();
        idle();
        return FirebaseAuth.getInstance().getUid();
    }
}
