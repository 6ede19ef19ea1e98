/*
 * Shows the list of lessons for one subject and opens the chosen one. The launching intent
 * supplies three extras: "index", an asset file whose lines become the rows; "html", the asset
 * folder holding the lesson pages; and "ifPDF", which is passed on unchanged. A tap first goes
 * through the ads manager's interstitial callback and then opens Webview on the page whose file
 * name is the row's 1-based position, padded to two digits. The toolbar title is picked from
 * substrings of the index name, a pull restarts the activity, and the menu shows asset texts in
 * dialogs.
 */
package com.rendatec.of_letters;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendatec.of_letters.ADS.AdsManger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Listitem extends AppCompatActivity {
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both come from the launching intent: html is a folder under assets, and index is the asset
     * file that list_index reads.
     */
    String html,index;
    String ifPDF;
    ListView listView;
    /**
     * Set to "Index" by list_index. The click handler numbers rows from 1 only in that case and
     * uses 0 otherwise.
     */
    String List_Type;
    /**
     * Backing list of arrayAdapter, holding one entry per line of the index asset.
     */
    ArrayList<String> listIndex = new ArrayList<>();
    ArrayAdapter<String> arrayAdapter;
    RelativeLayout relatBanner;
    public AdsManger adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list_item);
        //banner

        relatBanner=findViewById(R.id.banner);
        adsManager=new AdsManger(this);
        adsManager.ShowBannerGlobal(relatBanner);



        Intent switcher = getIntent();
        // getExtras() must not be null, so the activity has to be started with these extras.
        html = switcher.getExtras().getString("html");
        index = switcher.getExtras().getString("index");
        ifPDF = switcher.getExtras().getString("ifPDF");
        listView = findViewById(R.id.listview);
        // Runs after listView is assigned on the line above, because list_index sets its adapter
        // and click listener.
        list_index();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The checks run in order and the first contained substring wins, so a name holding
        // several tokens takes the earliest one. For example, a name containing both "lam" and
        // "ar" gets the "lam" title, and a name with none of the tokens gets the default title.
        if (index.contains("fr") ){
            getSupportActionBar().setTitle("الفرنسية");
        }else  if (index.contains("lam") ){
            getSupportActionBar().setTitle("التربية الإسلامية");
        }else  if (index.contains("ar") ){
            getSupportActionBar().setTitle("العربية");
        }else  if (index.contains("ijtima3yat") ){
            getSupportActionBar().setTitle("اجتماعيات");
        }else  if (index.contains("falssafa") ){
            getSupportActionBar().setTitle("الفلسفة");
        }  else  if (index.contains("math") ){
            getSupportActionBar().setTitle("الرياضيات");
        }else  if (index.contains("svt") ){
            getSupportActionBar().setTitle("علوم.ح.أ");
        } else  if (index.contains("pc") ){
            getSupportActionBar().setTitle("فزياء-كيمياء");
        }else  if (index.contains("english") ){
            getSupportActionBar().setTitle("الإنجليزية");
        }else  {
            getSupportActionBar().setTitle("دروس 2 باك آداب");
        }
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Refresh the layout
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh_webview);
        // Set the listener for when the layout is pulled down
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
// This method performs the actual data-refresh operation.
                finish();
                startActivity(getIntent());
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void list_index() {
        // Cleared first so that a repeat call does not append the lines a second time.
        listIndex.clear();

        List_Type = "Index";
        try {
            // Opened by the exact asset path held in index.
            InputStream is = getAssets().open(index);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String l = "";
            // Each line, empty lines included, becomes one row in file order.
            while ((l = bufferedReader.readLine()) != null) {
                listIndex.add(l);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // row_layout must contain a TextView with id title. The adapter writes each line there,
        // and the click handler reads it back.
        arrayAdapter = new ArrayAdapter<>(this, R.layout.row_layout, R.id.title, listIndex);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Navigation happens only inside onAdfinished, so nothing opens until the ads
                // manager invokes that callback.
                adsManager.showinterGlobal(new AdsManger.AdFinished() {
                    @Override
                    public void onAdfinished() {
                        // Concatenating with "" turns the displayed CharSequence into a String.
                        String title = "" + ((TextView) view.findViewById(R.id.title)).getText();
                        int selected;
                        if (List_Type.equals("Index")) {
                            // Rows are numbered from 1, so the first row (position 0) maps to page
                            // 1.
                            selected = position + 1;
                        } else {
                            selected = 0;
                        }
                        Intent i = new Intent(Listitem.this, Webview.class);
                        i.putExtra("Title", title);
                        if (selected > 9) {
                            i.putExtra("url", "file:///android_asset/" + html + "/" + selected + ".html");
                            i.putExtra("ifPDF", ifPDF);
                        } else {
                            i.putExtra("url", "file:///android_asset/" + html + "/0" + selected + ".html");
                            i.putExtra("ifPDF", ifPDF);
                        }
                        startActivity(i);
                    }
                });
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.awla, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.btn_compt) {
            // There is no return here, so after starting Updat_portfile the method continues
            // through the other id checks, none of which match, and ends in
            // super.onOptionsItemSelected.
            startActivity(new Intent(getApplicationContext() , Updat_portfile.class));
        }
        if (id == R.id.help) {
            // Reads help.txt into a dialog. Html.fromHtml treats the appended newlines as plain
            // whitespace, so line breaks in the dialog come only from HTML tags in the file.
            try {
                InputStream is = getAssets().open("help.txt");
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String l = "";
                while ((l = bufferedReader.readLine())!= null){
                    stringBuilder.append(l+"\n");
                }
                bufferedReader.close();
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("مساعدة");
                builder.setIcon(R.drawable.book);
                builder.setMessage(Html.fromHtml(stringBuilder.toString()));
                // The empty listener is enough, because AlertDialog dismisses itself when one of
                // its buttons is pressed.
                builder.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();

            } catch (IOException e) {
                // If the asset cannot be read, no dialog appears, but the click is still reported
                // as handled.
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.abutmy) {
            // Same steps as the help item, using abutmy.txt and the developer icon.
            try {
                InputStream is = getAssets().open("abutmy.txt");
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String l = "";
                while ((l = bufferedReader.readLine())!= null){
                    stringBuilder.append(l+"\n");
                }
                bufferedReader.close();
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("عن المطوّر");
                builder.setIcon(R.drawable.image_dev);
                builder.setMessage(Html.fromHtml(stringBuilder.toString()));
                builder.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.abutapp) {
            // Same steps again, using abutapp.html.
            try {
                InputStream is = getAssets().open("abutapp.html");
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String l = "";
                while ((l = bufferedReader.readLine())!= null){
                    stringBuilder.append(l+"\n");
                }
                bufferedReader.close();
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("عن التطبيق");
                builder.setIcon(R.drawable.book);
                builder.setMessage(Html.fromHtml(stringBuilder.toString()));
                builder.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }


        if (id == R.id.Close) {
            // The Close item behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        if (id == R.id.terme) {

            try {
                InputStream is = getAssets().open("terme.html");
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String l = "";
                while ((l = bufferedReader.readLine())!= null){
                    stringBuilder.append(l+"\n");
                }
                bufferedReader.close();
                // Unlike the other items, this one builds its dialog with the framework
                // android.app.AlertDialog rather than the androidx one; the content comes from
                // terme.html in the same way.
                android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
                builder.setTitle("سياسة الخصوصية");
                builder.setIcon(R.drawable.ic_book);
                builder.setMessage(Html.fromHtml(stringBuilder.toString()));
                builder.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        // Ids not matched above get the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Only the default behaviour; the toolbar navigation and the Close item both route here.
        super.onBackPressed();

    }

}
