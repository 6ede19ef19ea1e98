/*
 * Binds a list of Comment objects to row_comment rows in a RecyclerView and turns taps on each row
 * into callbacks. onBindViewHolder fills in the avatar, name, text and an elapsed-time label from
 * timestampToString, then collapses rows whose key appears in the hidden-comment preferences. The
 * avatar tap, the delete icon and the plus view each run one Firebase read of Comment_post under
 * the current Webview.Title, matched on the comment's key. Each calls its own listener only when
 * that read finds the comment. The three listener types are set through the overloaded
 * OnRecyclerViewClickListener methods, and a handler does nothing while its listener is null.
 */
package com.rendatec.of_letters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendatec.of_letters.ADS.AdsManger;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private final Context mContext;
    /**
     * The adapter keeps the caller's list object itself, so removeAt and outside changes act on
     * the same list that getItemCount and binding read.
     */
    private final List<Comment> mData;
    FirebaseAuth auth;
    private OnRecyclerViewClickListener listener;
    private OnRecyclerViewClickListener2 listener2;
    private OnRecyclerViewClickListener3 listener3;

    public CommentAdapter(Context mContext, List<Comment> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View comment_row = inflater.inflate(R.layout.row_comment, parent, false);
        auth = FirebaseAuth.getInstance();
        return new CommentViewHolder(comment_row);
    }

    /**
     * The three setters share one name and are chosen by the listener's type; each replaces only
     * the listener of that type.
     */
    public void OnRecyclerViewClickListener(OnRecyclerViewClickListener listener) {
        this.listener = listener;
    }

    public void OnRecyclerViewClickListener(OnRecyclerViewClickListener2 listener2) {
        this.listener2 = listener2;
    }

    public void OnRecyclerViewClickListener(OnRecyclerViewClickListener3 listener3) {
        this.listener3 = listener3;
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {


        // Glide loads the stored image reference into the avatar; the same reference is checked
        // for "drawable" again when the avatar is tapped.
        Glide.with(mContext).load(mData.get(position).getUimg()).into(holder.img_user);

        holder.tv_name.setText(mData.get(position).getUname());

        holder.tv_content.setText(mData.get(position).getContent());

        // getTimestamp must hold a Long here, since it is cast and unboxed into the long that
        // timestampToString takes.
        holder.tv_date.setText(timestampToString((Long) mData.get(position).getTimestamp()));

        // All four hidden-comment values come from this one preferences file, stored as JSON
        // string arrays.
        SharedPreferences shared = mContext.getSharedPreferences("PREFERENCES_hide_comment", Context.MODE_PRIVATE);

        // get values from shared
        String links = shared.getString("links", null);
        String titles = shared.getString("title_fav", null);
        String title_of_hide_comment = shared.getString("title_of_hide_comment", null);
        String key_comment = shared.getString("key_comment", null);

        // The four preference lists are read at the same index i, so they must stay parallel.
        // "title_of_hide_comment" and "key_comment" each need at least as many entries as "links".
        // Nothing is hidden unless both "links" and "title_fav" are stored. A recycled row first
        // gets back the size that row_comment.xml gives it.
        holder.row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (links != null && titles != null) {

            Gson gson = new Gson();
            // Gson turns each JSON string into a list of strings, one entry per hidden comment.
            ArrayList<String> linkArray = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titleArray = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> title_of_hide_commentArray = gson.fromJson(title_of_hide_comment, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> key_commentArray = gson.fromJson(key_comment, new TypeToken<ArrayList<String>>() {
            }.getType());

            // Every stored entry is compared with this row's key; a second match only collapses
            // the row again.
            for (int i = 0; i < linkArray.size(); i++) {
                Map<String, String> item = new HashMap<>();

                item.put(BookmarkActivity.TAG_TITLE, titleArray.get(i));
                item.put(BookmarkActivity.TAG_LINK, linkArray.get(i));
                item.put(Hide_comment.TAG_TITLE_HH, title_of_hide_commentArray.get(i));
                item.put("key_comment", key_commentArray.get(i));

                // hide comments the user chose to hide
                if (item.get("key_comment").equals(mData.get(position).getKey())) {

                    // A zero-by-zero size hides the row while its item stays in mData, so
                    // positions and getItemCount do not change.
                    holder.row.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

                }
            }
        }

        holder.img_user.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {


                // The comment's uid is compared with AdsManger.uid, and only a match opens the
                // profile-editing screen.
                if (mData.get(position).getUid().equals(AdsManger.uid)) {
                    view.getContext().startActivity(new Intent(mContext, Updat_portfile.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    // Other users get a long Toast instead.
                    Toast.makeText(mContext, "عذرا ليس حسابك ..", Toast.LENGTH_LONG).show();

                }

                // Returning false leaves the long press unconsumed, so releasing it can also fire
                // the avatar's click handler below.
                return false;
            }
        });

        holder.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps do nothing until listener3 is set.
                if (listener3 != null && position != RecyclerView.NO_POSITION) {

                    // The read works as an existence check: the callback runs once per child whose
                    // key field equals this comment's key, and does not run if the comment is gone
                    // from the current post.
                    FirebaseDatabase.getInstance().getReference().child("Comment_post").child(Webview.Title).orderByChild("key")
                            .equalTo((mData.get(position).getKey()))
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot userSnapshot) {
                                    if (userSnapshot.exists()) {
                                        for (DataSnapshot data : userSnapshot.getChildren()) {

                                            // The values passed on come from mData, not from the
                                            // snapshot; the snapshot only decides how many times
                                            // the listener runs.
                                            String uimg = mData.get(position).getUimg();
                                            String uname = mData.get(position).getUname();
                                            String content = mData.get(position).getContent();
                                            // A reference containing "drawable" is replaced by the
                                            // marker "vide" before it reaches the listener.
                                            if (mData.get(position).getUimg().contains("drawable")) {
                                                uimg = "vide";
                                            }

                                            listener3.OnItemClick(content, uname, uimg);

                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // A cancelled read is only logged, and the listener is not
                                    // called.
                                    Log.w("TodoApp", "getUser:onCancelled", databaseError.toException());
                                }
                            });
                }
            }
        });

        // Only the author's rows get the delete icon and a delete handler. Other rows show a
        // different drawable and lose the handler that a recycled row may still hold.
        if (mData.get(position).getUid().equals(AdsManger.uid)) {
            Glide.with(mContext).load(R.drawable.ic_delete).into(holder.delet);

            holder.delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (listener != null && position != RecyclerView.NO_POSITION) {

                        FirebaseDatabase.getInstance().getReference().child("Comment_post").child(Webview.Title).orderByChild("key")
                                .equalTo((mData.get(position).getKey()))
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot userSnapshot) {
                                        if (userSnapshot.exists()) {
                                            for (DataSnapshot data : userSnapshot.getChildren()) {

                                                // Unlike the other two handlers, this one passes the
                                                // database child's own key, the node name under the
                                                // post, not the comment's key field.
                                                String mkey = data.getKey();
                                                listener.OnItemClick(mkey);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        Log.w("TodoApp", "getUser:onCancelled", databaseError.toException());
                                    }
                                });
                    }
                }
            });

        } else {
            Glide.with(mContext).load(R.drawable.change_btn_backgrawnd_full).into(holder.delet);
            holder.delet.setOnClickListener(null);
        }

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps do nothing until listener2 is set.
                if (listener2 != null && position != RecyclerView.NO_POSITION) {

                    FirebaseDatabase.getInstance().getReference().child("Comment_post").child(Webview.Title).orderByChild("key")
                            .equalTo((mData.get(position).getKey()))
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot userSnapshot) {
                                    if (userSnapshot.exists()) {
                                        for (DataSnapshot data : userSnapshot.getChildren()) {

                                            // The key and content come from mData at the bound
                                            // position.
                                            String key = mData.get(position).getKey();

                                            String content = mData.get(position).getContent();

                                            listener2.OnItemClick(key, content);
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    Log.w("TodoApp", "getUser:onCancelled", databaseError.toException());
                                }
                            });
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count includes hidden rows, since hiding only shrinks them.
        return mData.size();
    }

    /**
     * Each child view of row_comment is looked up once, when the holder is created, so binding
     * does no findViewById calls.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder{
        LinearLayout row;
        ImageView img_user;
        TextView tv_name;
        TextView tv_content;
        TextView tv_date;
        ImageView delet;
        TextView plus;

        public CommentViewHolder(View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.row_comm);
            img_user = itemView.findViewById(R.id.comment_user_img);
            tv_name = itemView.findViewById(R.id.comment_username);
            tv_content = itemView.findViewById(R.id.comment_content);
            tv_date = itemView.findViewById(R.id.comment_date);
            delet = itemView.findViewById(R.id.delet);
            plus = itemView.findViewById(R.id.plus);

        }
    }

    /**
     * Turns an epoch-millisecond time into an Arabic elapsed-time label. Example: a comment posted
     * 1800 s ago gives 30 minutes. Future times and results at or under 60 s show "الآن".
     */
    private String timestampToString(long time) {

        // Both times are reduced to whole seconds before subtracting.
        long commentTime =  (time/1000);

        long nowTime =  Calendar.getInstance().getTimeInMillis() / 1000;

        // From here on nowTime holds the elapsed seconds, not the current time.
        nowTime = nowTime-commentTime;

        if (nowTime <= 60) {
            return "الآن";
        }

        // Long division truncates. For example, 119 s gives 1 minute.
        long myminute = nowTime/60;

        // Each unit hands over to the next only above its limit. Example: 3,659 s gives 60
        // minutes, while 3,660 s gives 61 and moves on, and 3660/3600 gives 1 hour.
        if (myminute <= 60) {

            // Each unit uses one label for 1, one for 2, a form with the number for 3 to 10 and
            // another form with the number for larger counts.
            if (myminute == 1) {
                return " دقيقة";
            } else if (myminute == 2) {
                return " دقيقتين";
            } else if (myminute <= 10) {
                return myminute+" دقائق";
            } else {
                return myminute+" دقيقة";
            }
        }

        long myhour = nowTime/(60*60);

        // Example: 90,000 s is the first value past 24 hours, and 90,000/86,400 gives 1 day.
        if (myhour <= 24) {

            if (myhour == 1) {
                return " ساعة";
            } else if (myhour == 2) {
                return " ساعتين";
            } else if (myhour <= 10) {
                return myhour+" ساعات";
            } else {
                return myhour+" ساعة";
            }

        }

        long myday = nowTime/(24*60*60);

        // Example: 8 days is 691,200 s, which passes the limit, and 691,200/604,800 gives 1 week.
        if (myday <= 7) {

            if (myday == 1) {
                return " يوم";
            } else if (myday == 2) {
                return " يومين";
            } else if (myday <= 10) {
                return myday+" أيام";
            } else {
                return myday+" يوما";
            }

        }

        long myweek = nowTime/(24*60*60*7);

        // The long week count is compared with 4.3 as a double, so whole counts up to 4 stay in
        // weeks. Example: 34 days gives 4 weeks, while 35 days gives 5 and falls through to
        // months.
        if (myweek <= 4.3) {

            if (myweek == 1) {
                return " أسبوع";
            } else if (myweek == 2) {
                return " أسبوعين";
            } else if (myweek <= 10) {
                return myweek+" أسابيع";
            } else {
                return myweek+" أسبوعا";
            }

        }

        // Example: 35 days is 3,024,000 s, and 3,024,000/2,600,640 truncates to 1 month.
        long mymonth = nowTime/2600640L;

        if (mymonth <= 12) {

            if (mymonth == 1) {
                return " شهر";
            } else if (mymonth == 2) {
                return " شهرين";
            } else if (mymonth <= 10) {
                return mymonth+" أشهر";
            } else {
                return mymonth+" شهرا";
            }

        }


        // The year divisor is twelve times the month divisor. Example: 400 days is 34,560,000 s,
        // which is 13 months and passes the limit of 12, and 34,560,000/31,207,680 gives 1 year.
        long myyear = nowTime/31207680L;

        if (myyear == 1) {
            return " سنة";
        } else if (myyear == 2) {
            return " سنتين";
        } else if (myyear <= 10) {
            return myyear+" سنوات";
        } else {
            return myyear+" سنة";
        }
    }

    /**
     * This removes the item from the list only; the caller must also notify the adapter, for
     * example with notifyItemRemoved, for the RecyclerView to update.
     */
    public void removeAt(int position) {
        mData.remove(position);
    }


    /**
     * Called by the delete icon handler with the database child key of each matching comment.
     */
    public interface OnRecyclerViewClickListener {
        void OnItemClick(String key);
    }

    /**
     * Called by the plus view handler with the comment's key and text.
     */
    public interface OnRecyclerViewClickListener2 {
        void OnItemClick(String key, String content);
    }

    /**
     * Called by the avatar tap handler; uimg is "vide" when the stored image reference contains
     * "drawable".
     */
    public interface OnRecyclerViewClickListener3 {
        void OnItemClick(String content, String uname, String uimg);
    }

}
