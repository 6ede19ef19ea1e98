package com.rendatec.of_letters;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rendatec.of_letters.ADS.AdsManger;

/**
 * The launcher: lists the subjects and opens Listitem with each one's lesson folder ("html"), its
 * asset index ("index") and how its lessons are shown ("ifPDF").
 */
public class MainActivity extends AppCompatActivity {
    static final String[] SUBJECTS = {"الفرنسية", "التربية الإسلامية", "العربية", "اجتماعيات", "الفلسفة",
            "الرياضيات", "علوم.ح.أ", "فزياء-كيمياء", "الإنجليزية"};
    static final String[] FOLDERS = {"fr", "lam", "ar", "ijtima3yat", "falssafa", "math", "svt", "pc", "english"};
    ListView listView;
    RelativeLayout relatBanner;
    public AdsManger adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list_item);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        findViewById(R.id.swipeToRefresh_webview).setEnabled(false);

        relatBanner = findViewById(R.id.banner);
        adsManager = new AdsManger(this);
        adsManager.ShowBannerGlobal(relatBanner);

        listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.row_layout, R.id.title, SUBJECTS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String folder = FOLDERS[position];
                Intent i = new Intent(MainActivity.this, Listitem.class);
                i.putExtra("html", folder);
                i.putExtra("index", folder + ".txt");
                i.putExtra("ifPDF", ifPDF(folder));
                startActivity(i);
            }
        });
    }

    /** "pdf" for a folder, or a lesson url within one, whose lessons are pdf files; else "html". */
    static String ifPDF(String folderOrUrl) {
        return folderOrUrl.contains("ijtima3yat") || folderOrUrl.contains("english") ? "pdf" : "html";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "المفضلة");
        menu.add(0, 2, 0, "التعليقات المحظورة");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            startActivity(new Intent(this, BookmarkActivity.class));
            return true;
        }
        if (item.getItemId() == 2) {
            startActivity(new Intent(this, Hide_comment.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
