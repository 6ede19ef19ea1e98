package com.rendatec.of_letters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendatec.of_letters.ADS.AdsManger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The bookmarks that Webview's star saves in PREFERENCES_NAME ("links" and "title_fav", parallel
 * JSON lists); a tap opens the lesson again.
 */
public class BookmarkActivity extends AppCompatActivity {

    public static String TAG_TITLE = "title_fav";
    public static String TAG_LINK = "link";
    public AdsManger adsManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView listView;
    LinearLayout linearLayout;
    RelativeLayout relatBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_comment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("المفضلة");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //banner
        relatBanner = findViewById(R.id.banner);
        adsManager = new AdsManger(this);
        adsManager.ShowBannerGlobal(relatBanner);

        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh_webview);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBookmarks();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        ((TextView) findViewById(R.id.title5)).setText("لا توجد عناوين في المفضلة");
        listView = findViewById(R.id.listview);
        linearLayout = findViewById(R.id.line1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<?, ?> map = (Map<?, ?>) listView.getAdapter().getItem(i);
                Intent intent = new Intent(BookmarkActivity.this, Webview.class);
                intent.putExtra("url", String.valueOf(map.get(TAG_LINK)));
                intent.putExtra("Title", String.valueOf(map.get(TAG_TITLE)));
                intent.putExtra("ifPDF", MainActivity.ifPDF(String.valueOf(map.get(TAG_LINK))));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBookmarks();
    }

    void loadBookmarks() {
        SharedPreferences settings = getSharedPreferences(Webview.PREFERENCES, 0);
        String links = settings.getString(Webview.WEB_LINKS, null);
        String titles = settings.getString(Webview.WEB_TITLE, null);
        ArrayList<HashMap<String, String>> listRow = new ArrayList<>();
        if (links != null && titles != null) {
            Gson gson = new Gson();
            ArrayList<String> linkArray = gson.fromJson(links, new TypeToken<ArrayList<String>>() { }.getType());
            ArrayList<String> titleArray = gson.fromJson(titles, new TypeToken<ArrayList<String>>() { }.getType());
            for (int i = 0; i < linkArray.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put(TAG_TITLE, titleArray.get(i));
                map.put(TAG_LINK, linkArray.get(i));
                listRow.add(map);
            }
        }
        listView.setAdapter(new SimpleAdapter(this, listRow, R.layout.row_layout,
                new String[]{TAG_TITLE}, new int[]{R.id.title}));
        listView.setEmptyView(linearLayout);
    }
}
