/*
 * Lists the comments the user has hidden and lets each one be opened or unhidden. The data lives
 * in the "PREFERENCES_hide_comment" preferences as four JSON string arrays (links, title_fav,
 * title_of_hide_comment, key_comment), which are read as parallel lists where index i of each
 * describes one hidden comment. LoadHiddenComments turns those arrays into one row map per entry
 * and binds them to the list. A tap opens the row's link in Webview. A long press goes through
 * unblockComment, which removes the entry's values from every array, saves them and reloads the
 * list, and pulling to refresh runs the same load again.
 */
package com.rendatec.of_letters;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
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

public class Hide_comment extends AppCompatActivity {

    /**
     * Keys of each row map. TAG_LINK and the literal "key_comment" are stored but not displayed,
     * so the click handlers can read them back from the adapter item.
     */
    public static String  TAG_TITLE = "title_fav";
    public static String  TAG_LINK = "link";
    public static String TAG_TITLE_HH = "title_hhh";
    public AdsManger adsManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListAdapter adapter;
    TextView text_first;
    LinearLayout linearLayout;
    ListView listView;
    LinearLayout delete_iteme;
    RelativeLayout relatBanner;
    /**
     * Backing list of the current adapter, replaced with a fresh list at the start of each load
     * rather than cleared.
     */
    ArrayList<HashMap<String, String>> listRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_comment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("لائحة التعليقات المحظورة");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        //banner
        relatBanner=findViewById(R.id.banner);
        adsManager=new AdsManger(this);
        adsManager.ShowBannerGlobal(relatBanner);


        // Refresh the layout
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh_webview);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-reads the preferences and rebuilds the list; onPostExecute then stops
                // the spinner.
                new LoadHiddenComments().execute();            }
        });
        text_first = findViewById(R.id.title5);
        listView = findViewById(R.id.listview);
        linearLayout = findViewById(R.id.line1);
        // The first load runs only after listView and linearLayout are found, because the load
        // writes to both.
        new LoadHiddenComments().execute();
        // open the lesson of the comment
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The item is the HashMap built by LoadHiddenComments, and the instanceof check
                // ignores anything else. String.valueOf turns a missing key into the text "null"
                // instead of throwing.
                Object listItem = listView.getAdapter().getItem(i);
                if (listItem instanceof Map<?, ?>) {
                    Map<?, ?> map = (Map<?, ?>) listItem;
                    String link = String.valueOf(map.get(TAG_LINK));
                    String title = String.valueOf(map.get(TAG_TITLE));
                    Intent intent=new Intent(Hide_comment.this,Webview.class);
                    intent.putExtra("url",link);
                    intent.putExtra("Title",title);
                    // The flag that MainActivity.ifPDF computes from the link travels with the
                    // url, so Webview receives both.
                    intent.putExtra("ifPDF",MainActivity.ifPDF(link));
                    startActivity(intent);
                }
            }
        });
        /// Long click
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object listItem = listView.getAdapter().getItem(i);
                if (listItem instanceof Map<?, ?>) {
                    Map<?, ?> map = (Map<?, ?>) listItem;
                    String title = String.valueOf(map.get(TAG_TITLE));
                    String link = String.valueOf(map.get(TAG_LINK));
                    // This literal key must match the one used when rows are built in
                    // LoadHiddenComments.
                    String key = String.valueOf(map.get("key_comment"));
                    String comment_title = String.valueOf(map.get(TAG_TITLE_HH));
                    // Passes all four stored values so the dialog can remove exactly these strings
                    // from the stored arrays.
                    unblockComment(title,link,key,comment_title);
                }
                // Returning true marks the long press as consumed, so the normal item click does
                // not also fire and open the link.
                return true;
            }

        });
    }

    /**
     * Asks for confirmation in a custom dialog and, on the confirm button, removes the given
     * values from the four stored arrays and reloads the list. Nothing changes if the user picks
     * the other button.
     */
    public void unblockComment(final String title, final String link, final String key, final String comment_title) {

        final Dialog dialog = new Dialog(Hide_comment.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back presses and outside taps do not close it; only the
        // two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_costum);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar ratingBar=dialog.findViewById(R.id.ratingBar);
        // The shared dialog_costum layout is adapted here: the rating bar is hidden, and the image
        // view is shown with the block icon.
        ratingBar.setVisibility(View.GONE);
        TextView textView_Title = dialog.findViewById(R.id.textView_Title);
        TextView textView = dialog.findViewById(R.id.textView);
        textView_Title.setText("هل فعلا تريد التراجع عن الحظر");
        textView.setText("هل متأكد أن التعليق ليس مسيئا...");
        ImageView nointernet = dialog.findViewById(R.id.nointernet);
        nointernet.setVisibility(View.VISIBLE);
        nointernet.setImageResource(R.drawable.ic_block);
        //Cancel
        Button exit=dialog.findViewById(R.id.cancel);
        exit.setText("ليس الآن");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //Exit
        Button again=dialog.findViewById(R.id.exit);
        again.setText("نعم،متأكد ");
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Mode 0 is MODE_PRIVATE. The file name and keys must match what
                // LoadHiddenComments reads.
                SharedPreferences settings = getSharedPreferences("PREFERENCES_hide_comment", 0);
                // Restore preferences
                String links = settings.getString("links", null);
                String titles = settings.getString("title_fav", null);
                String title_of_hide_comment = settings.getString("title_of_hide_comment", null);
                String key_comment = settings.getString("key_comment", null);
                // Only links and titles are checked. If either is missing, the dialog has already
                // closed and nothing is saved or reloaded.
                if (links != null && titles != null) {
                    Gson gson = new Gson();
                    ArrayList<String> linkArray = gson.fromJson(links, new TypeToken<ArrayList<String>>() { }.getType());
                    ArrayList<String> titleArray = gson.fromJson(titles, new TypeToken<ArrayList<String>>() { }.getType());
                    ArrayList<String> title_of_hide_commentArray = gson.fromJson(title_of_hide_comment, new TypeToken<ArrayList<String>>() { }.getType());
                    ArrayList<String> key_commentArray = gson.fromJson(key_comment, new TypeToken<ArrayList<String>>() { }.getType());

                    // ArrayList.remove(Object) deletes the first equal element of each list
                    // independently. With duplicate values, the four removals can therefore hit
                    // different positions, and a value that is not present leaves that list
                    // unchanged.
                    linkArray.remove(link);
                    titleArray.remove(title);
                    key_commentArray.remove(key);
                    title_of_hide_commentArray.remove(comment_title);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("links", new Gson().toJson(linkArray));
                    editor.putString("title_fav",  new Gson().toJson(titleArray));
                    editor.putString("title_of_hide_comment",  new Gson().toJson(title_of_hide_commentArray));
                    editor.putString("key_comment",  new Gson().toJson(key_commentArray));
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the reload just below already reads the shortened arrays.
                    editor.apply();
                     new  LoadHiddenComments().execute();
                }
            }
        });
        dialog.show();
    }

    /**
     * Reloads the list from preferences. The AsyncTask only supplies the callbacks: the body of
     * doInBackground is posted to the UI thread because it reads and changes views, and
     * onPostExecute ends the swipe refresh.
     */
    private class LoadHiddenComments extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            runOnUiThread(new Runnable() {
                public void run() {
                SharedPreferences settings = getSharedPreferences("PREFERENCES_hide_comment", 0);
                // Restore preferences
                String links = settings.getString("links", null);
                String titles = settings.getString("title_fav", null);
                String title_of_hide_comment = settings.getString("title_of_hide_comment", null);
                String key_comment = settings.getString("key_comment", null);
                listRow = new ArrayList<>();
                // The label is hidden first and shown again inside the loop, so it is visible only
                // when at least one row exists.
                findViewById(R.id.deletitem).setVisibility(View.GONE);
                if (links != null && titles != null) {
                    Gson gson = new Gson();
                    ArrayList<String> linkArray = gson.fromJson(links, new TypeToken<ArrayList<String>>() { }.getType());
                    ArrayList<String> titleArray = gson.fromJson(titles, new TypeToken<ArrayList<String>>() { }.getType());
                    ArrayList<String> title_of_hide_commentArray = gson.fromJson(title_of_hide_comment, new TypeToken<ArrayList<String>>() { }.getType());
                    ArrayList<String> key_commentArray = gson.fromJson(key_comment, new TypeToken<ArrayList<String>>() { }.getType());
                    // The loop runs over linkArray's size and indexes the other three lists with
                    // the same i, so all four must hold at least that many entries in matching
                    // order. For example, links ["a","b"] with titles ["T1","T2"] give the rows
                    // {title T1, link a} and {title T2, link b}.
                    for (int i=0;i<linkArray.size();i++)
                    {
                        final HashMap<String, String> map = new HashMap<String, String>();
                        map.put(TAG_TITLE,titleArray.get(i));
                        map.put(TAG_LINK, linkArray.get(i));
                        map.put(TAG_TITLE_HH, title_of_hide_commentArray.get(i));
                        map.put("key_comment", key_commentArray.get(i));
                        listRow.add(map);
                        TextView deletitem=findViewById(R.id.deletitem);
                        deletitem.setVisibility(View.VISIBLE);

                    }
                    // Each row shows TAG_TITLE in R.id.title and TAG_TITLE_HH in R.id.title5; the
                    // link and key stay only in the map.
                    adapter=new SimpleAdapter(Hide_comment.this, listRow, R.layout.row_layout_hide_comment,new String[]{
                            TAG_TITLE,TAG_TITLE_HH}, new int[]{
                            R.id.title,R.id.title5});
                    listView.setAdapter(adapter);

                }
                // Registered as the list's empty view, so the ListView hides this layout while its
                // adapter has rows and shows it when the adapter is empty or none has been set.
                linearLayout.setVisibility(View.VISIBLE);
                listView.setEmptyView(linearLayout);



                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops the indicator started by a pull; on the first load no refresh is showing, so
            // this just leaves it off.
            mSwipeRefreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void onBackPressed() {

        // Only the default behaviour; the toolbar's navigation icon also routes here.
        super.onBackPressed();

    }

}
