package com.rendatec.of_letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsTest extends AppTestSupport {
    static final String PAGE = "file:///android_asset/ar/01.html";

    static void seed(String title, String key, String uid, String uimg, String content, long secondsAgo) {
        Map<String, Object> c = new HashMap<>();
        c.put("content", content);
        c.put("uid", uid);
        c.put("uimg", uimg);
        c.put("uname", "name of " + uid);
        c.put("key", key);
        c.put("timestamp", System.currentTimeMillis() - secondsAgo * 1000);
        FirebaseDatabase.getInstance().getReference().child("Comment_post/" + title + "/" + key).setValue(c);
    }

    /** Opens the lesson's comments dialog and lays out its rows. */
    Webview comments(String title) {
        Webview page = openLesson(title, PAGE, "html");
        page.commente.performClick();
        idle();
        rows(page);
        return page;
    }

    static RecyclerView rows(Webview page) {
        layout(page.RvComment);
        return page.RvComment;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void openingALessonCountsAViewAndShowsItsCounters() {
        Webview page = openLesson("Counters", PAGE, "html");
        assertEquals(9290L, read("Activity_Luctur/Counters/total_view"));
        assertEquals("9.29k", page.total_vu.getText().toString());
        assertEquals("575", page.text_total_lik.getText().toString());
        assertEquals("621", page.text_total_sherd.getText().toString());
        assertEquals("0", page.text_total_comment.getText().toString());
        openLesson("Counters", PAGE, "html");
        assertEquals(9291L, read("Activity_Luctur/Counters/total_view"));
    }

    @Test
    public void likeTogglesTheUsersLikeAndTheTotal() {
        Webview page = openLesson("Likes", PAGE, "html");
        page.like.performClick();
        idle();
        assertEquals(1L, read("Activity_Luctur/Likes/lik/" + DEVICE));
        assertEquals("576", page.text_total_lik.getText().toString());
        assertEquals("أنت و 575 من الأشخاص الآخرين", page.lik_text.getText().toString());
        assertEquals(R.drawable.ic_like_true, shadowOf(page.like_img.getDrawable()).getCreatedFromResId());
        page.like.performClick();
        idle();
        assertEquals(0L, read("Activity_Luctur/Likes/lik/" + DEVICE));
        assertEquals("575 إعجاب", page.lik_text.getText().toString());
        assertEquals(R.drawable.ic_like_false, shadowOf(page.like_img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareBarHandsAShareIntentOnAndCountsIt() {
        installAppFor(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        Webview page = openLesson("Shared", PAGE, "html");
        page.shered.performClick();
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Shared"));
        idle();
        assertEquals(622L, read("Activity_Luctur/Shared/total_sherd"));
        assertEquals("622", page.text_total_sherd.getText().toString());
    }

    @Test
    public void guestIsAskedToSignInAndCancelPostsTheCommentAsGuest() {
        seed("Talk", "-0k1", "someone", "drawable://2131165270", "Old", 2 * 3600 + 60);
        Webview page = comments("Talk");
        View row = page.RvComment.getChildAt(0);
        assertEquals("Old", text(row, R.id.comment_content));
        assertEquals(" ساعتين", text(row, R.id.comment_date));

        page.btnAddComment.performClick();
        assertEquals("خانة التعليق فارغة", page.editTextComment.getError().toString());
        idle();
        assertEquals(1, ((Map<?, ?>) read("Comment_post/Talk")).size());

        page.editTextComment.setText("Hello");
        page.btnAddComment.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.cancel).performClick();
        idle();
        Map<?, ?> posted = (Map<?, ?>) ((Map<?, ?>) read("Comment_post/Talk")).get(page.key);
        assertEquals(DEVICE, posted.get("uid"));
        assertEquals("زائر غير مسجل", posted.get("uname"));
        assertEquals("Hello", text(rows(page).getChildAt(1), R.id.comment_content));
        assertEquals("الآن", text(page.RvComment.getChildAt(1), R.id.comment_date));
    }

    @Test
    public void guestsLoginButtonOpensPhoneSignIn() {
        Webview page = comments("Prompt");
        page.editTextComment.setText("Hi");
        page.btnAddComment.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity_phone.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertNull(read("Comment_post/Prompt"));
    }

    @Test
    public void signedInUsersCommentIsPostedAndListed() {
        String uid = signIn("+212600000010");
        Webview page = comments("Signed");
        page.editTextComment.setText("Mine");
        page.btnAddComment.performClick();
        idle();
        Map<?, ?> posted = (Map<?, ?>) ((Map<?, ?>) read("Comment_post/Signed")).get(page.key);
        assertEquals(uid, posted.get("uid"));
        assertEquals("+212600000010", posted.get("uname"));
        assertTrue(posted.get("timestamp") instanceof Long);
        assertEquals("Mine", text(rows(page).getChildAt(0), R.id.comment_content));
        assertEquals("1", page.text_total_comment.getText().toString());
    }

    @Test
    public void withTheInternetFlagOffTheDialogDoesNotOpen() {
        Webview page = openLesson("Offline", PAGE, "html");
        ((Globalv) app).setInternet(0);
        page.commente.performClick();
        assertNull(page.dialog_comment);
        assertEquals("تحتاج إلى تفعيل الانترنيت!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownCommentCanBeDeletedAndOthersCannot() {
        String uid = signIn("+212600000011");
        seed("Delete", "-0k1", "someone", "drawable://2131165270", "Theirs", 3700);
        seed("Delete", "-0k2", uid, "drawable://2131165270", "Mine", 3700);
        Webview page = comments("Delete");
        page.RvComment.getChildAt(0).findViewById(R.id.delet).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == page.dialog_comment);

        page.RvComment.getChildAt(1).findViewById(R.id.delet).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("هل فعلا تريد حذف تعليقك", text(confirm.getWindow().getDecorView(), R.id.textView_Title));
        confirm.findViewById(R.id.exit).performClick();
        idle();
        assertEquals(1, ((Map<?, ?>) read("Comment_post/Delete")).size());
        assertNull(read("Comment_post/Delete/-0k2"));
    }

    @Test
    public void aRecycledRowShowsItsOwnCommentAndDeletesNoEarlierOne() {
        String uid = signIn("+212600000013");
        seed("Recycled", "-0k1", uid, "drawable://2131165270", "Mine", 3700);
        seed("Recycled", "-0k2", "someone", "drawable://2131165270", "Rude", 3700);
        seed("Recycled", "-0k3", "other", "drawable://2131165270", "Fine", 3700);
        Webview page = comments("Recycled");
        page.hide_comment("-0k2", "Rude");
        idle();
        CommentAdapter.CommentViewHolder holder = page.commentAdapter.onCreateViewHolder(page.RvComment, 0);
        page.commentAdapter.onBindViewHolder(holder, 1);
        page.commentAdapter.onBindViewHolder(holder, 2);
        layout(holder.itemView);
        assertTrue(holder.row.getHeight() > 0);

        page.commentAdapter.onBindViewHolder(holder, 0);
        page.commentAdapter.onBindViewHolder(holder, 2);
        holder.delet.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == page.dialog_comment);
    }

    /** The value listeners that the database holds now. */
    static int listeners() throws Exception {
        Field watches = FirebaseDatabase.class.getDeclaredField("watches");
        watches.setAccessible(true);
        return ((List<?>) watches.get(FirebaseDatabase.getInstance())).size();
    }

    @Test
    public void reopenedCommentsKeepOneListenerAndClosingTheLessonEndsThem() throws Exception {
        int before = listeners();
        ActivityController<Webview> lesson = Robolectric.buildActivity(Webview.class,
                new Intent(app, Webview.class).putExtra("Title", "Listeners").putExtra("url", PAGE)).setup();
        Webview page = lesson.get();
        for (int i = 0; i < 2; i++) {
            page.commente.performClick();
            idle();
            page.dialog_comment.dismiss();
        }
        assertEquals(before + 3, listeners());
        lesson.destroy();
        idle();
        assertEquals(before, listeners());
    }

    @Test
    public void tapOnAPictureOpensItOrSaysTheGuestHasNone() {
        seed("Pictures", "-0k1", "guest-x", "drawable://2131165270", "By a guest", 3700);
        seed("Pictures", "-0k2", "user-y", "content://media/1", "By a user", 3700);
        Webview page = comments("Pictures");
        page.RvComment.getChildAt(0).findViewById(R.id.comment_user_img).performClick();
        idle();
        assertEquals("لا توجد صورة لهذا الحساب (زائر غير مسجل)", ShadowToast.getTextOfLatestToast());
        page.RvComment.getChildAt(1).findViewById(R.id.comment_user_img).performClick();
        idle();
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        assertTrue(picture.findViewById(R.id.img_useer) != null);
    }

    @Test
    public void longPressOnOwnPictureOpensTheProfileEditorAndOnAnothersSaysSo() {
        String uid = signIn("+212600000012");
        seed("Profile", "-0k1", uid, "drawable://2131165270", "Mine", 60);
        seed("Profile", "-0k2", "someone", "drawable://2131165270", "Theirs", 60);
        Webview page = comments("Profile");
        page.RvComment.getChildAt(0).findViewById(R.id.comment_user_img).performLongClick();
        assertEquals(Updat_portfile.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page.RvComment.getChildAt(1).findViewById(R.id.comment_user_img).performLongClick();
        assertEquals("عذرا ليس حسابك ..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeLabelsCountMinutesHoursDaysWeeksMonthsAndYears() throws Exception {
        Method label = CommentAdapter.class.getDeclaredMethod("timestampToString", long.class);
        label.setAccessible(true);
        CommentAdapter adapter = new CommentAdapter(app, new java.util.ArrayList<>());
        long now = System.currentTimeMillis();
        long[] ago = {30, 140, 1800, 5 * 3600 + 60, 2 * 86400 + 60, 14 * 86400 + 60, 3 * 2600640L + 60, 2 * 31207680L + 60};
        String[] expected = {"الآن", " دقيقتين", "30 دقيقة", "5 ساعات", " يومين", " أسبوعين", "3 أشهر", " سنتين"};
        for (int i = 0; i < ago.length; i++) {
            assertEquals(expected[i], label.invoke(adapter, now - ago[i] * 1000));
        }
    }

    @Test
    public void prettyCountShortensThousandsAndMillions() {
        Webview page = openLesson("Pretty", PAGE, "html");
        assertEquals("999", page.prettyCount(999));
        assertEquals("1.50k", page.prettyCount(1500));
        assertEquals("2.50M", page.prettyCount(2500000));
    }
}
