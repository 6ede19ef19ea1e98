/*
 * Shows one lesson, either as a web page in a WebView or as a PDF asset. Around it sits a social
 * bar whose counters live in Firebase Realtime Database under Activity_Luctur/<Title> and
 * Comment_post/<Title>. onCreate reads the intent extras (Title, url, ifPDF), picks the viewer and
 * sends some hosts to outside apps. It then calls totalview, which bumps the view counter and
 * attaches the listeners that keep the like, share, view and comment counts on screen. The comment
 * button opens a full-screen dialog that iniRvComment fills from the database, and hide_comment
 * records blocked comments in shared preferences before refilling that list. The static Title
 * names the database node every step reads and writes, and onDestroy detaches the listeners and
 * shuts down text to speech.
 */
package com.rendatec.of_letters;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendatec.of_letters.ADS.AdsManger;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Needs the url extra, since onCreate calls contains on it directly. Title and ifPDF are optional
 * and fall back to a placeholder title and to html.
 */
public class Webview extends AppCompatActivity {
    /**
     * Shared preferences file for bookmarks. WEB_LINKS and WEB_TITLE name two JSON arrays in it
     * whose entries are paired by index, so both must always grow and shrink together.
     */
    public static final String PREFERENCES = "PREFERENCES_NAME";
    public static final String WEB_LINKS = "links";
    public static final String WEB_TITLE = "title_fav";
    /**
     * Keys that only hide_comment uses. It writes them in the PREFERENCES_hide_comment file, next
     * to WEB_LINKS and WEB_TITLE, to store the hidden comment texts and their database keys.
     */
    public static final String TITLE_HIDE_comment = "title_of_hide_comment";
    public static final String TAG_KEY_COMMENT = "key_comment";
    public static final String PREFERENCES_hide_comment = "PREFERENCES_hide_comment";
    public static final String TAG_KEY_Of_COMMENT = "key_comment";

    ImageView btnAddComment;
    /**
     * Lesson title from the Title extra. It is static, so every Webview instance shares it, and it
     * is the child name in every counter path, comment query and transaction in this class.
     */
    public static String Title;
    LinearLayout wiebview;
    /**
     * Stays "0" when the device was online as onCreate began. isNetworkAvailableWithoutDialog sets
     * it to "false", and webView1 is hidden whenever it is not "0".
     */
    String internet = "0";
    /**
     * Viewer choice from the ifPDF extra. A value containing "pdf" loads the matching asset PDF
     * and hides webView; a value containing "html" hides pdfView; any other value leaves both
     * views visible.
     */
    String ifPDF;
    ProgressBar progress_send;
    int pageNum;
    String pageTitle;
    String html;
    TextToSpeech tts;
    RecyclerView RvComment;
    public AdView adView;
    FirebaseAuth auth;
    Globalv globalv;
    Dialog dialog_comment;
    LinearLayout comment_empty;
    LinearLayout comment;
    /**
     * onPageStarted sets this to "1" and onPageFinished sets it to "0". onCreateOptionsMenu hides
     * the bookmark item while it is "1", so a page can't be bookmarked while it is still loading.
     */
    String start = "";
    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView lik_text;
    List<Comment> listComment ;
    LinearLayout comment_bottom_lyout;
    LinearLayout commentaire_layout;
    private String mTitle = "";
    private String mUrl = "";
    WebView webView;
    /**
     * Number of comments under Comment_post/<Title>, kept by commentCountListener. It stays null
     * until the first snapshot arrives, which is why the != 0 tests in ajout_commenter sit inside
     * try/catch: unboxing null throws.
     */
    public static Integer comment_count;
    Integer total_comments = 0;
    EditText editTextComment;
    TextView text_total_comment;
    TextView text_total_lik;
    TextView total_vu;
    private ProgressBar progressBar;
    PDFView pdfView;
    String key;
    WebView webView1;
    CommentAdapter commentAdapter;
    /**
     * Handles to the database listeners, so that onDestroy can detach them. iniRvComment also uses
     * commentsListener to replace its own earlier listener.
     */
    ValueEventListener lessonListener;
    ValueEventListener commentCountListener;
    ValueEventListener commentsListener;

    ImageView like_img;
    LinearLayout like;
    LinearLayout commente;
    LinearLayout shered;
    TextView text_total_sherd;
    LinearLayout coordinatorLayout;
    RelativeLayout relatBanner;
    CircleImageView imgCurrentUser;
    /**
     * URL of the page now shown. The url extra replaces it in onCreate and onPageStarted updates
     * it on every navigation. Bookmarks and hidden comments are stored under this value.
     */
    String current_page_url = "https://lessons.example";
    public AdsManger adsManager;
    int check;
    FirebaseDatabase firebaseDatabase;
    private ActionBar view;
    String usermy = "test";
    String uname = "";
    String uid = "";
    String uimg = "";

    /**
     * Root of the database. Every path in this class is built below it, and iniRvComment listens
     * on the root itself.
     */
    DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
    /**
     * While this is 0, a guest who sends a comment is first offered sign-in. It is only compared,
     * never changed, in this class.
     */
    int dialogcomment = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Only records the offline state in internet, with no dialog. The dialog is shown later,
        // and only for http pages, by isNetworkAvailable.
        isNetworkAvailableWithoutDialog();
        webView = findViewById(R.id.webView);
        pdfView = findViewById(R.id.pdfView);
        globalv = (Globalv) getApplication();
        auth = FirebaseAuth.getInstance();
        if ( auth.getUid()==null){
            // Guests are identified by the device's ANDROID_ID. This same id is stored as uid on
            // guest comments, and iniRvComment later matches it to move those comments to a
            // signed-in account.
            usermy = uid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }else{
            uid = auth.getUid();
            usermy = uid;

        }
        // counters
        text_total_lik = findViewById(R.id.text_total_lik);
        text_total_comment = findViewById(R.id.text_total_comment);
        text_total_sherd  = findViewById(R.id.text_total_sherd);
        total_vu = findViewById(R.id.total_vu);
        // Must come after the counter views are found and usermy is set, because its listeners
        // fill those views and read the like entry stored under usermy.
        totalview();
        // like, comment and share bar
        lik_text = findViewById(R.id.like_text);
        like_img = findViewById(R.id.like);
        like = findViewById(R.id.likee);
        commente = findViewById(R.id.comment);
        shered = findViewById(R.id.sherd);
        wiebview = findViewById(R.id.wiebview);
        shered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Shares the app name, the lesson Title and the store page of this package. The
                // share counter grows only when some app can receive the intent.
                String shareBody = getString(R.string.app_name)+"\n"+" =>: "+Title+"\n حمل هذا التطبيق\n"+"https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(intent, "مشاركة التطبيق"));
                    // The share is counted as soon as the chooser opens, whether or not the user
                    // then picks a target.
                    total_sherd();
                }

            }
        });
        commente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ajout_commenter();
            }
        });

        // Falls back to a placeholder title when the extra is missing. getExtras() itself must not
        // be null here, and it isn't for activities started by this class.
        Title = getIntent().getExtras().getString("Title", "جاري البحث");

        current_page_url = getIntent().getStringExtra("url");
        ifPDF = getIntent().getExtras().getString("ifPDF", "html");
        // Pages in these four asset folders are always shown as HTML, whatever ifPDF says.
        if (current_page_url.contains("file:///android_asset/ijtima3yat/01")||current_page_url.contains("file:///android_asset/ijtima3yat/02")||current_page_url.contains("file:///android_asset/english/01")||current_page_url.contains("file:///android_asset/english/02")){
            ifPDF = "html";
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Title);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){

            current_page_url = getIntent().getStringExtra("url");

        }


        // Only remote pages need the network. When offline, isNetworkAvailable hides webView and
        // opens a dialog, but the code below still goes on to load the page.
        if (current_page_url.contains("http")) {

            isNetworkAvailable();
        }
            if (ifPDF.contains("pdf")){
                // the PDF asset has the same path as the html page
                String s = current_page_url.replace("file:///android_asset/","");
                s = s.replace(".html",".pdf");
                pdfView.fromAsset(s)
                        .load();
                webView.setVisibility(View.GONE);
            }else if (ifPDF.contains("html")){
                pdfView.setVisibility(View.GONE);
            }

        progressBar = findViewById(R.id.progressBar);

        // These hosts are handed to their own apps and this activity closes. If no app resolves
        // the intent, nothing is loaded and the activity stays open with an empty WebView.
        if (current_page_url.contains("facebook.com") || current_page_url.contains("youtube.com") ||
                current_page_url.contains("play.google.com") || current_page_url.contains("www.instagram.com")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(current_page_url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                finish();
            }
        } else {
            // Remote and asset URLs both load here. initWebView then attaches the client, the
            // JavaScript bridge and the settings to this WebView.
            webView.loadUrl(current_page_url);
            initWebView();
        }

        coordinatorLayout = findViewById(R.id.main_content);

        // A second WebView that shows a fixed remote index page, and only when the device was
        // online at start. Any link tapped in it opens a new Webview activity instead of
        // navigating in place.
        webView1 = findViewById(R.id.mysit);
        if (!internet.equals("0")){
            webView1.setVisibility(View.GONE);
        }
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.loadUrl("https://lessons.example/apps/app_english/site/index.html");
        webView1.getSettings().setBuiltInZoomControls(true);
        webView1.getSettings().setDisplayZoomControls(false);

        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The new activity gets only the url extra, so its Title falls back to the
                // placeholder and its ifPDF to html. Because Title is static, the new instance
                // overwrites it.
                Intent i = new Intent(Webview.this, Webview.class);
                Bundle b = new Bundle();
                b.putString("url", url);
                i.putExtras(b);
                startActivity(i);
                return true;
            }
        });



        relatBanner = findViewById(R.id.banner);
        // Banner ads fill relatBanner. The same adsManager later shows the interstitial that comes
        // before BookmarkActivity.
        adsManager = new AdsManger(Webview.this);
        adsManager.ShowBannerGlobal(relatBanner);



        // Sets the speech engine to US English at rate 0.4 (1.0 is the normal rate).
        // ConvertTextToSpeech uses it when page JavaScript calls Android.showToast; a failure here
        // is only logged.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.US);
                    tts.setSpeechRate(0.4f);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                    }
                } else
                    Log.e("error", "Initilization Failed!");
            }

        });


        mSwipeRefreshLayout = findViewById(R.id.refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Refresh restarts the activity with the same intent. onCreate runs again, so totalview
        // counts another view and adds a new set of listeners.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        finish();
                        startActivity(getIntent());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

    }

    /**
     * Sets the client that tracks loading state, the JavaScript bridge and the WebView settings.
     * It also hands downloads to other apps and routes the back key through the WebView history.
     */
    private void initWebView() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    // invalidateOptionsMenu rebuilds the menu on every start, so the bookmark item
                    // hides while start is "1" and its star follows the new current_page_url.
                    mUrl = view.getUrl();
                start = "1";

                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
                current_page_url = url;
                invalidateOptionsMenu();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    if (String.valueOf(request.getUrl()).contains("play.google.com") || String.valueOf(request.getUrl()).contains("facebook.com") || String.valueOf(request.getUrl()).contains("youtube.com")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                        view.getContext().startActivity(intent);
                    } else {
                        view.loadUrl(String.valueOf(request.getUrl()));
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                return false;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only remote pages replace the toolbar title with the document title. Asset pages
                // keep the Title extra.
                if (current_page_url.contains("http")) {
                    mTitle = view.getTitle();
                    getSupportActionBar().setTitle(mTitle);
                }
                start = "0";
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
                // After each load, runs a script that hides a page element by its id.
                webView.loadUrl("javascript:(function() { " +
                        "document.getElementById('').style.display='none';" +
                        "})()");

            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
        });

        // Cache and history are cleared first, so the back key in onKey can only return to pages
        // visited since this setup.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call window.Android.showToast(text), which shows the text and speaks it
        // through WebAppInterface.
        webView.addJavascriptInterface(new WebAppInterface(getApplication()), "Android");
        final WebSettings webSettings = webView.getSettings();



        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A cached copy is used whenever one exists, even a stale one; the network is used only on
        // a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri source = Uri.parse(url);

                // hand downloads over to another app
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(source);

                startActivity(i);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back first steps through the WebView history. When it can't go back, returning
                // false leaves the key to the activity, whose onBackPressed closes it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {

                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });



    }

    /**
     * Gives the WebView DOM storage, an app cache in the package's cache folder, and the default
     * cache mode, in which the network decides freshness.
     */
    private void html5() {

        WebSettings webSettings = webView.getSettings();

        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath("/data/data/" + getPackageName() + "/cache");
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode( WebSettings.LOAD_DEFAULT );
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.browser, menu);

        SharedPreferences sp = getSharedPreferences(PREFERENCES, 0);

        String links = sp.getString(WEB_LINKS, null);
        if (start.equals("1")) {
            menu.findItem(R.id.action_bookmark).setVisible(false);
        } else {
            menu.findItem(R.id.action_bookmark).setVisible(true);
        }
        if (links != null) {
            Gson gson = new Gson();
            // Gson rebuilds the array that onOptionsItemSelected stored. The match is exact, so
            // the same page with another query or fragment shows the empty star.
            ArrayList<String> linkArray = gson.fromJson(links, new TypeToken<ArrayList<String>>() {}.getType());
            if (linkArray.contains(current_page_url)) {

                menu.getItem(0).setIcon(R.drawable.ic_star1);
            } else {
                menu.getItem(0).setIcon(R.drawable.ic_star);
            }
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_star);
        }
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBody = getString(R.string.app_name)+"\n"+"https://play.google.com/store/apps/details?id=" + getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent, "مشاركة التطبيق"));
            }


            return true;
        }

        if (item.getItemId() == R.id.help) {
            InputStream input;
            try {

                // Reads help.txt from assets line by line and shows it as HTML in a dialog. An
                // IOException only prints a stack trace, and no dialog appears.
                input = getAssets().open("help.txt");
                InputStreamReader isr = new InputStreamReader(input);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                reader.close();

                AlertDialog.Builder builder2 = new AlertDialog.Builder(Webview.this);

                builder2.setTitle("مساعدة");
                builder2.setIcon(R.drawable.book);
                builder2.setMessage(Html.fromHtml(builder.toString()))
                        .setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        }


        if (item.getItemId() == R.id.btn_compt) {
            startActivity(new Intent(getApplicationContext(), Updat_portfile.class));
        }
        // Toggles current_page_url in the paired bookmark arrays. If it is present, the link and
        // title at the same index are removed; if absent, both are appended. Either way the two
        // arrays keep the same length.
        if (item.getItemId() == R.id.action_bookmark) {

            SharedPreferences sp = getSharedPreferences(PREFERENCES, 0);
            String links = sp.getString(WEB_LINKS, null);
            String title = sp.getString(WEB_TITLE, null);
            String message = "";
            // Both arrays must already be stored for the toggle. If either is missing, new
            // one-entry lists holding this page are written over both keys.
            if (links != null && title != null) {

                Gson gson = new Gson();
                ArrayList<String> linkArray = gson.fromJson(links, new TypeToken<ArrayList<String>>() {}.getType());
                ArrayList<String> titles = gson.fromJson(title, new TypeToken<ArrayList<String>>() {}.getType());

                if (linkArray.contains(current_page_url)) {
                    // the title stands at the link's index, whether Title or the page's own
                    int index = linkArray.indexOf(current_page_url);
                    linkArray.remove(index);
                    titles.remove(index);

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(WEB_LINKS, gson.toJson(linkArray));
                    editor.putString(WEB_TITLE, gson.toJson(titles));
                    editor.apply();

                    message = "تم حذف العنوان من المفضلة";
                } else {
                    linkArray.add(current_page_url);
                    // Remote pages are saved with the WebView's document title, and asset pages
                    // with the Title extra, so BookmarkActivity gets a readable name either way.
                    if (current_page_url.contains("http")){
                        titles.add(webView.getTitle());
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(WEB_LINKS, gson.toJson(linkArray));
                        editor.putString(WEB_TITLE, gson.toJson(titles));
                        editor.apply();
                    }else {
                        titles.add(Title);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(WEB_LINKS, gson.toJson(linkArray));
                        editor.putString(WEB_TITLE, gson.toJson(titles));
                        editor.apply();
                    }

                    message = "تمت إضافة العنوان الى المفضلة";
                }
            } else {
                ArrayList<String> titles = new ArrayList<>();
                ArrayList<String> linkArray = new ArrayList<>();
                linkArray.add(current_page_url);
                titles.add(Title);


                SharedPreferences.Editor editor = sp.edit();
                Gson gson = new Gson();
                editor.putString(WEB_LINKS, gson.toJson(linkArray));
                editor.putString(WEB_TITLE, gson.toJson(titles));
                editor.apply();
                message = "المفضلة";
            }
            // The action shows an interstitial and opens BookmarkActivity only from AdsManger's
            // onAdfinished callback.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                    .setAction("المفضلة", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            adsManager.showinterGlobal(new AdsManger.AdFinished() {
                                @Override
                                public void onAdfinished() {
                                    startActivity(new Intent(Webview.this, BookmarkActivity.class));

                                }
                            });

                        }
                    });
            snackbar.setActionTextColor(getResources().getColor(R.color.colorYellow));
            snackbar.show();
            // Rebuilds the menu so the star matches the toggle just saved.
            invalidateOptionsMenu();
        }
        if (item.getItemId() == R.id.terme) {
            InputStream input;
            try {

                // Works like help, but reads terme.html and uses the framework AlertDialog instead
                // of the AppCompat one.
                input = getAssets().open("terme.html");
                InputStreamReader isr = new InputStreamReader(input);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                reader.close();

                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(Webview.this);

                builder2.setTitle("سياسة الخصوصية");

                builder2.setIcon(R.drawable.ic_book);
                builder2.setMessage(Html.fromHtml(builder.toString()))
                        .setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    public class WebAppInterface {
        /**
         * Application context passed in by initWebView. It is enough for a Toast, which needs no
         * activity window.
         */
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Show a toast from the web page and read it aloud */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
            ConvertTextToSpeech(toast);
        }


    }

    /**
     * Null or empty text speaks a fixed fallback phrase instead. QUEUE_FLUSH drops whatever was
     * still being spoken, so each call replaces the last.
     */
    public void ConvertTextToSpeech(String text) {
        if (text == null || "".equals(text))
        {
            text = "Content not available";
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }else
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Checks the active network. When offline it also hides webView and opens the blocking
     * no-internet dialog, and onCreate relies on these side effects, not on the return value.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        webView.setVisibility(View.GONE);
        showNoInternetDialog();
        return false;
    }
    /**
     * The same check, but when offline it only records "false" in internet, which onCreate then
     * reads to decide whether webView1 is shown.
     */
    public boolean isNetworkAvailableWithoutDialog() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            internet = "false";
        }
        return false;
    }


    /**
     * The dialog can't be cancelled, so the user must pick a button. One button closes this
     * activity; the other opens wireless settings and leaves the dialog open, so it is still there
     * on return.
     */
    private void showNoInternetDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_costum);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setVisibility(View.GONE);
        TextView textTitle = dialog.findViewById(R.id.textView_Title);
        textTitle.setText("المرجو تشغيل الأنترنيت");

        TextView text = dialog.findViewById(R.id.textView);
        text.setText("خطأ الاتصال بالأنترنيت");

        final ImageView nointernet = dialog.findViewById(R.id.nointernet);
        nointernet.setVisibility(View.VISIBLE);

        Button dialogButton = dialog.findViewById(R.id.cancel);
        dialogButton.setText("ليس الآن");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Webview.this.finish();
            }
        });

        Button settingsButton = dialog.findViewById(R.id.exit);
        settingsButton.setText("تشغيل ");
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

            }
        });

        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /** Sets the like icon on the main thread, since doTransaction may run on another one. */
    void showLike(final int drawable) {
        runOnUiThread(new Runnable() {
            public void run() {
                like_img.setImageResource(drawable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String title = getIntent().getExtras().getString("Title", "جاري البحث");
        rootRef.child("Activity_Luctur").child(title).removeEventListener(lessonListener);
        rootRef.child("Comment_post").child(title).removeEventListener(commentCountListener);
        if (commentsListener != null) {
            rootRef.removeEventListener(commentsListener);
        }
        // Releases the speech engine created in onCreate.
        tts.shutdown();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void total_sherd() {
        // Adds one to total_sherd in a transaction, starting at 1 when it is absent. doTransaction
        // may run several times on conflicts, so it reads the count fresh each time.
        rootRef.child("Activity_Luctur/"+Title).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer Total_sherd = mutableData.child("total_sherd").getValue(Integer.class);
                if (Total_sherd == null) {
                    mutableData.child("total_sherd").setValue(1);
                } else {
                    mutableData.child("total_sherd").setValue(Total_sherd + 1);
                }
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError databaseError, boolean b, @Nullable DataSnapshot dataSnapshot) {
                System.out.println("Transaction completed");
            }
        });

    }
    public void totalview() {
        // Re-read from the extra so the counter path and the listener paths below all use this
        // lesson's title.
        Title = getIntent().getExtras().getString("Title", "جاري البحث");
        // Adds one to total_view. A lesson node with no total_view yet is instead given fixed
        // starting values for views, shares and likes.
        rootRef.child("Activity_Luctur/"+Title).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer view = mutableData.child("total_view").getValue(Integer.class);
                if (view == null) {
                    mutableData.child("total_view").setValue(9290);
                    mutableData.child("total_sherd").setValue(621);
                    mutableData.child("lik").child("total_lik").setValue(575);
                } else {
                    mutableData.child("total_view").setValue(view + 1);
                }
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError databaseError, boolean b, @Nullable DataSnapshot dataSnapshot) {
                System.out.println("Transaction completed");
            }
        });
        // likes, shares and views of this lesson
        lessonListener = rootRef.child("Activity_Luctur").child(Title).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Integer like = dataSnapshot.child("lik").child("total_lik").getValue(Integer.class);
                Integer user_lik = dataSnapshot.child("lik").child(String.valueOf(usermy)).getValue(Integer.class);
                Integer Total_sherd = dataSnapshot.child("total_sherd").getValue(Integer.class);
                if (Total_sherd==null){
                    text_total_sherd.setText("0");
                }else {
                    text_total_sherd.setText(prettyCount(Total_sherd));
                }
                if (like == null) {
                    text_total_lik.setText("0");
                } else {
                    text_total_lik.setText(prettyCount(like));
                }
                // The caption follows usermy's entry. Entry 1 with total 5 gives "you and 4
                // others"; entry 1 with total 1 gives the you-like text; entry 0 gives the plain
                // count. With no entry, the invite-to-like caption shows.
                if (user_lik != null && like != 0) {
                    if (user_lik == 1 && like > 1) {
                        like_img.setImageResource(R.drawable.ic_like_true);
                        Integer others = like-1;
                        lik_text.setText("أنت و " + others+ " من الأشخاص الآخرين");
                    } else if (user_lik == 1 && like == 1) {
                        like_img.setImageResource(R.drawable.ic_like_true);
                        lik_text.setText("أنت معجب بهذا الدرس");
                    } else {
                        like_img.setImageResource(R.drawable.ic_like_false);
                        lik_text.setText(prettyCount(like) + " إعجاب");
                    }
                } else {
                    lik_text.setText("سجل إعجابك بهذا الدرس");
                }


                // The click listener is set again on every snapshot. Each call replaces the last,
                // so one click runs exactly one transaction.
                Webview.this.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Title = getIntent().getExtras().getString("Title", "جاري البحث");

                        // Toggles usermy's like in one transaction. No entry becomes 1 and the
                        // total grows; 1 becomes 0 and the total shrinks; 0 becomes 1 and the
                        // total grows. For example, total 7 with entry 1 ends as total 6 with
                        // entry 0.
                        rootRef.child("Activity_Luctur/"+Title).runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                Integer like = mutableData.child("lik").child("total_lik").getValue(Integer.class);
                                Integer user_lik = mutableData.child("lik").child(String.valueOf(usermy)).getValue(Integer.class);
                                if (user_lik == null) {
                                    mutableData.child("lik").child(String.valueOf(usermy)).setValue(1);
                                    if (like == null ) {
                                        mutableData.child("lik").child("total_lik").setValue(1);
                                    } else {
                                        mutableData.child("lik").child("total_lik").setValue(like + 1);
                                    }
                                    // showLike moves the icon change to the UI thread. When the
                                    // committed data arrives, the listener above sets the icon
                                    // again from the server values.
                                    showLike(R.drawable.ic_like_true);
                                } else {
                                    if (user_lik == 1) {
                                        mutableData.child("lik").child(String.valueOf(usermy)).setValue(0);
                                        mutableData.child("lik").child("total_lik").setValue(like - 1);
                                        showLike(R.drawable.ic_like_false);

                                    } else if (user_lik == 0) {
                                        mutableData.child("lik").child(String.valueOf(usermy)).setValue(1);
                                        mutableData.child("lik").child("total_lik").setValue(like + 1);
                                        showLike(R.drawable.ic_like_true);

                                    }
                                }
                                return Transaction.success(mutableData);
                            }

                            @Override
                            public void onComplete(@Nullable DatabaseError databaseError, boolean b, @Nullable DataSnapshot dataSnapshot) {
                                System.out.println("Transaction completed");
                            }
                        });
                    }

                });



                Integer num_view = dataSnapshot.child("total_view").getValue(Integer.class);
                // The view count goes through prettyCount, so 1500 shows as 1.50k: log10 gives 3,
                // so base is 1 and 1500/1000 is formatted as 1.50.
                total_vu.setText(prettyCount(num_view));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // number of comments
        commentCountListener = rootRef.child("Comment_post").child(Title).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                comment_count = (int) dataSnapshot.getChildrenCount();
                if (comment_count == null) {
                    text_total_comment.setText("0");
                } else {
                    // An empty node gives 0. prettyCount prints it through its plain branch
                    // because log10(0) is negative infinity.
                    text_total_comment.setText(prettyCount(comment_count));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }
    /**
     * Needs RvComment, so it runs only after ajout_commenter has inflated the comment dialog, and
     * again from hide_comment. The listener sits on the database root, so a change anywhere
     * rebuilds the list.
     */
    private void iniRvComment() {

       RvComment.setLayoutManager(new LinearLayoutManager(Webview.this));
        // one listener for the list: the one that an earlier call added is dropped
        if (commentsListener != null) {
            rootRef.removeEventListener(commentsListener);
        }
        commentsListener = rootRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Builds a fresh list and adapter for every snapshot, so the list always matches
                // the server. That is also why the three click callbacks below are set again each
                // time.
                listComment= new ArrayList<Comment>();
                for (DataSnapshot dataSnapshot : snapshot.child("Comment_post").child(Title).getChildren()) {
                    Comment comment_User = dataSnapshot.getValue(Comment.class);
                    listComment.add(comment_User);
                }
                commentAdapter = new CommentAdapter(getApplicationContext(), listComment);
                RvComment.setAdapter(commentAdapter);
                // refresh name and picture on this user's comments
                rootRef.child("Comment_post").child(Title).orderByChild("uid").equalTo(auth.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                String key = child.getKey();
                                rootRef.child("Comment_post").child(Title).child(key).child("uname").setValue(AdsManger.myname);
                                rootRef.child("Comment_post").child(Title).child(key).child("uimg").setValue(AdsManger.img);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                String android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // move comments made as a guest to the signed-in account
                rootRef.child("Comment_post").child(Title).orderByChild("uid").equalTo(android_id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                String key = child.getKey();
                                if (auth.getUid()!=null){
                                    rootRef.child("Comment_post").child(Title).child(key).child("uid").setValue(AdsManger.uid);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                // Delete callback: a confirm dialog that can't be cancelled. Confirming removes
                // Comment_post/<Title>/<key>, and the root listener then rebuilds the list without
                // it.
                commentAdapter.OnRecyclerViewClickListener(new CommentAdapter.OnRecyclerViewClickListener() {
                    @Override
                    public void OnItemClick(String key) {
                        Dialog dialog = new Dialog(Webview.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_costum);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
                        ratingBar.setVisibility(View.GONE);
                        TextView textTitle = dialog.findViewById(R.id.textView_Title);
                        textTitle.setText("هل فعلا تريد حذف تعليقك");

                        TextView text = dialog.findViewById(R.id.textView);
                        text.setText("أنت على وشك حذف هذا التعليق من القائمة");

                        final ImageView nointernet = dialog.findViewById(R.id.nointernet);
                        nointernet.setVisibility(View.VISIBLE);
                        nointernet.setImageResource(R.drawable.ic_delete);

                        Button dialogButton = dialog.findViewById(R.id.cancel);
                        dialogButton.setText("ليس الآن");
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });

                        Button confirmButton = dialog.findViewById(R.id.exit);
                        confirmButton.setText("متأكد ");
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                rootRef.child("Comment_post").child(Title).child(key).removeValue();
                                Snackbar.make(findViewById(android.R.id.content), "تم حذف تعليقك بنجاح", Snackbar.LENGTH_LONG).show();
                            }
                        });

                        dialog.show();
                    }
                });
                commentAdapter.OnRecyclerViewClickListener(new CommentAdapter.OnRecyclerViewClickListener2() {
                    @Override
                    public void OnItemClick(String key_com, String comment_text) {
                        // Shows the full comment text with two actions. report opens a mail app
                        // with the text in the body; block does not. Both then record the comment
                        // through hide_comment.
                        Dialog dialog = new Dialog(Webview.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_info_comment);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView textView = dialog.findViewById(R.id.comment_text);
                        textView.setText(comment_text);
                        TextView report = dialog.findViewById(R.id.report);
                        report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                                // Uri.encode stops characters such as & or = in the comment from
                                // breaking the mailto query.
                                emailIntent.setData(Uri.parse("mailto:?subject="+"المرجو حذف تعليقك:  "+getString(R.string.app_name)+"&body="+"السلام عليكم نراسلكم بخصوص تعليق مسيئ:  (--  "+Uri.encode(comment_text)+"  --) "+"&to=support@lessons.example"));
                                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                                hide_comment(key_com,comment_text);
                                dialog.dismiss();

                            }
                        });
                        TextView block = dialog.findViewById(R.id.block);
                        block.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                hide_comment(key_com, comment_text);
                                Snackbar.make(findViewById(android.R.id.content), "تم حظر التعليق بنجاح", Snackbar.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                });

                commentAdapter.OnRecyclerViewClickListener(new CommentAdapter.OnRecyclerViewClickListener3() {
                    @Override
                    public void OnItemClick(String user_id, String user_name, String user_image) {
                        // Author callback: shows the author's picture through plusinfo.
                        plusinfo(user_id, user_name, user_image);
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * Appends one entry to each of four JSON arrays in PREFERENCES_hide_comment: page URL, page
     * title, comment text and comment key. Index i of every array then describes the same hidden
     * comment. This class does not remove the comment from listComment itself.
     */
    public void hide_comment(String key, String comment_text) {

        SharedPreferences sp = getSharedPreferences(PREFERENCES_hide_comment, 0);
        String links = sp.getString(WEB_LINKS, null);
        String title = sp.getString(WEB_TITLE, null);
        String title_hide = sp.getString(TITLE_HIDE_comment, null);
        String keys = sp.getString(TAG_KEY_COMMENT, null);

        // Only links and titles are checked. The text and key arrays are expected alongside them,
        // since every write here saves all four together.
        if (links != null && title != null) {

            Gson gson = new Gson();
            ArrayList<String> linkArray = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles = gson.fromJson(title, new TypeToken<ArrayList<String>>() {
            }.getType());

            ArrayList<String> titles_hide = gson.fromJson(title_hide, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> comment_keys = gson.fromJson(keys, new TypeToken<ArrayList<String>>() {
            }.getType());
            linkArray.add(current_page_url);

            // As with bookmarks, remote pages record the WebView's title and asset pages record
            // Title.
            if (current_page_url.contains("http")){
                comment_keys.add(key);
                titles.add(webView.getTitle());
                titles_hide.add(comment_text);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(WEB_LINKS, gson.toJson(linkArray));
                editor.putString(WEB_TITLE, gson.toJson(titles));
                editor.putString(TITLE_HIDE_comment, gson.toJson(titles_hide));
                editor.putString(TAG_KEY_COMMENT, gson.toJson(comment_keys));
                editor.apply();
            }else {
                comment_keys.add(key);
                titles.add(Title);
                titles_hide.add(comment_text);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(WEB_LINKS, gson.toJson(linkArray));
                editor.putString(WEB_TITLE, gson.toJson(titles));
                editor.putString(TITLE_HIDE_comment, gson.toJson(titles_hide));
                editor.putString(TAG_KEY_COMMENT, gson.toJson(comment_keys));
                editor.apply();
            }

        } else {
            ArrayList<String> titles = new ArrayList<>();
            ArrayList<String> linkArray = new ArrayList<>();
            ArrayList<String> titles_hide = new ArrayList<>();
            ArrayList<String> comment_keys = new ArrayList<>();

            linkArray.add(current_page_url);
            comment_keys.add(key);
            titles_hide.add(comment_text);

            titles.add(Title);


            SharedPreferences.Editor editor = sp.edit();
            Gson gson = new Gson();
            editor.putString(WEB_LINKS, gson.toJson(linkArray));
            editor.putString(WEB_TITLE, gson.toJson(titles));
            editor.putString(TITLE_HIDE_comment, gson.toJson(titles_hide));
            editor.putString(TAG_KEY_COMMENT, gson.toJson(comment_keys));
            editor.apply();
        }
        Toast.makeText(this, "تم الحظر", Toast.LENGTH_SHORT).show();
        // Reloads the comment list after the preferences are written.
        iniRvComment();
    }

    /**
     * Opens the author dialog only when user_image is usable: not null, not empty, and not
     * containing "vide". Otherwise only a toast appears, and the image loads into a dialog that is
     * never shown.
     */
    public void plusinfo(String user_id, String user_name, String user_image) {
        Dialog dialog = new Dialog(Webview.this);
        dialog.setContentView(R.layout.plus_info_comment);
        ImageView img = dialog.findViewById(R.id.img_useer);
        Button btn = dialog.findViewById(R.id.cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (user_image != null && !user_image.contains("vide") && !user_image.isEmpty()) {
            Glide.with(Webview.this).load(user_image).into(img);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), "لا توجد صورة لهذا الحساب (زائر غير مسجل)", Toast.LENGTH_LONG).show();
            String imageUrl = "drawable://2131165270";
            Glide.with(this).load(imageUrl).into(img);

        }
    }

    public String prettyCount(Number number) {
        // shortens large counts, e.g. 120000 => 120.00k
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        // The digit count minus one picks the suffix. For 2500000, log10 is 6.39, floor 6, base 2,
        // so 2500000/10^6 becomes 2.50M. Below 1000, zero (negative infinity, cast to
        // Integer.MIN_VALUE) and negatives (NaN, cast to 0) all take the plain branch.
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.00").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat().format(numValue);
        }
    }
    /**
     * Builds a new full-screen comment dialog on each call. It stores that dialog's views in
     * fields that iniRvComment and the send handler read, wires sending, then fills the list and
     * shows the dialog.
     */
    public void ajout_commenter() {

        // Stops before building anything when Globalv reports 0 for internet.
        if (globalv.internet == 0) {
            Toast.makeText(Webview.this, "تحتاج إلى تفعيل الانترنيت!!", Toast.LENGTH_LONG).show();
            return;
        }


        // Full-screen theme with no action bar. It is cancelable, so back closes the dialog and
        // leaves the lesson open.
        dialog_comment = new Dialog(Webview.this, R.style.AppTheme_NoActionBar);
        dialog_comment.setCancelable(true);
        dialog_comment.setContentView(R.layout.ajouter_commenter);

        comment_empty = dialog_comment.findViewById(R.id.comment_empty);
        try {
            // comment_count is null until the count listener's first snapshot. Unboxing it then
            // throws, and the catch leaves the empty-state view showing.
            if (comment_count != 0) {
                comment_empty.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        progress_send = dialog_comment.findViewById(R.id.progress_send);
        progress_send.setVisibility(View.GONE);
        comment_bottom_lyout = dialog_comment.findViewById(R.id.comment_bottom_lyout);
        commentaire_layout = dialog_comment.findViewById(R.id.commentaire_layout_recycle);
        RvComment = dialog_comment.findViewById(R.id.rv_comment);
        editTextComment = dialog_comment.findViewById(R.id.post_detail_comment);
        btnAddComment = dialog_comment.findViewById(R.id.post_detail_add_comment_btn);
        //Set Current user Image
        imgCurrentUser = dialog_comment.findViewById(R.id.post_detail_currentuser_img);
        // Fetched again so a sign-in made after onCreate decides which picture is shown.
        auth = FirebaseAuth.getInstance();
        if (auth.getUid() == null) {
            imgCurrentUser.setImageResource(R.drawable.add_image);
        } else {
            Glide.with(getApplication()).load(AdsManger.img).into(imgCurrentUser);
        }

        // send a comment to the database
        btnAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsManager = new AdsManger(getApplicationContext());
                // The sender is fixed at send time. A guest posts under the device ANDROID_ID with
                // a fixed guest name and image; a signed-in user posts under auth.getUid() with
                // the AdsManger name and picture.
                if (auth.getUid()==null)
                {
                    String android_id = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    uid = android_id;
                    imgCurrentUser.setImageResource(R.drawable.add_image);
                    uname = "زائر غير مسجل";
                    uimg = "drawable://2131165270";
                }else {
                    uname = AdsManger.myname;
                    uimg = AdsManger.img;
                    uid=auth.getUid();
                    Glide.with(getApplication()).load(uimg).into(imgCurrentUser);
                }
                final String comment_content = editTextComment.getText().toString();
                // Empty text marks the field with an error and hides the keyboard. It returns
                // before any key is created.
                if (comment_content.isEmpty()) {
                    editTextComment.setError("خانة التعليق فارغة");
                    InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return;
                }

                // push().getKey() creates a new unique child key locally, with no network call.
                // The comment is written under this key and the same key is stored in the Comment,
                // so delete and block can find it later.
                key = rootRef.child("Comment_post").child(Title).push().getKey();


                // A second online check at send time. The key above is already made, but nothing
                // is written.
                if (globalv.getInternet() == 0) {
                    Snackbar.make(findViewById(android.R.id.content), "تحتاج الى تفعيل الانترنيت", Snackbar.LENGTH_LONG).show();
                    return;
                } else {
                    // guests are offered to sign in before commenting
                    if (auth.getUid()==null && dialogcomment==0)
                    {
                        // yes opens phone sign-in and leaves the typed comment unsent. cancel
                        // posts it as a guest.
                        Dialog dialog = new Dialog(Webview.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialogforcomment);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button yesButton = dialog.findViewById(R.id.yes);
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v1) {
                                dialog.dismiss();
                               Intent intent = new Intent(Webview.this, LoginActivity_phone.class);
                               startActivity(intent);

                            }
                        });
                        Button btn = dialog.findViewById(R.id.cancel);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v1) {
                                dialog.dismiss();

                                // Only this guest path shows progress_send. The path for signed-in
                                // users below writes without showing it.
                                progress_send.setVisibility(View.VISIBLE);
                                Comment comment = new Comment(comment_content, uid, uimg, uname, key);
                                // Writes the whole Comment at Comment_post/<Title>/<key>. On
                                // success the input is cleared, and the root listener in
                                // iniRvComment picks up the new entry. On failure a toast appears
                                // and the text stays.
                                rootRef.child("Comment_post").child(Title).child(key).setValue(comment).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        progress_send.setVisibility(View.GONE);
                                        editTextComment.setText("");
                                        try {
                                            if (comment_count != 0) {
                                                comment_empty.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {

                                        }

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        progress_send.setVisibility(View.GONE);
                                        Toast.makeText(Webview.this, "لم يتم إرسال التعليق", Toast.LENGTH_LONG).show();
                                    }
                                });

                                InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                            }
                        });


                        dialog.show();
                    }else {
                        // Signed-in users post here directly, with the same write and callbacks as
                        // the guest path. Guests also land here whenever dialogcomment is not 0.
                        Comment comment = new Comment(comment_content, uid, uimg, uname, key);
                        rootRef.child("Comment_post").child(Title).child(key).setValue(comment).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                progress_send.setVisibility(View.GONE);
                                editTextComment.setText("");
                                try {
                                    if (comment_count != 0) {
                                        comment_empty.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {

                                }

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                progress_send.setVisibility(View.GONE);
                                Toast.makeText(Webview.this, "لم يتم إرسال التعليق", Toast.LENGTH_LONG).show();
                            }
                        });

                        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                }


            }
        });

        // Called before show so the list starts loading as the dialog appears. RvComment must
        // already be set, as it is above.
        iniRvComment();


        dialog_comment.setTitle("");
        dialog_comment.show();
    }






}
