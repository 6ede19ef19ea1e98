/*
 * Robolectric tests that drive the lesson screen through whole user flows: starring a lesson and
 * reopening it from the bookmark list, hiding comments by block or report and restoring them from
 * Hide_comment, phone sign-in, and a saved profile reaching a new comment. Each test follows the
 * intent one screen starts into the next, so every screen is checked as it is reached from
 * another. idle() is called after each click whose effect is asserted, so posted work has run
 * first. Bookmarks, hidden comments and the signed-in user carry over between the screens of one
 * test.
 */
package com.rendatec.of_letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class ScreensTest extends AppTestSupport {
    /**
     * The asset lesson most tests open; bookmarks and hidden comments must hand back exactly this
     * url.
     */
    static final String PAGE = "file:///android_asset/falssafa/02.html";

    /**
     * Gives the resource id that the toolbar's first menu icon was created from: ic_star when the
     * lesson is not bookmarked, ic_star1 when it is. It idles first so that work posted by the
     * previous step has run before the icon is read.
     */
    static int starIcon(Webview page) {
        idle();
        return shadowOf(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void starBookmarksTheLessonAndTheBookmarksScreenOpensIt() {
        Webview page = openLesson("الغير", PAGE, "html");
        assertEquals(R.drawable.ic_star, starIcon(page));
        // The star toggles, so this first tap adds the bookmark.
        shadowOf(page).clickMenuItem(R.id.action_bookmark);
        assertEquals(R.drawable.ic_star1, starIcon(page));

        // The Snackbar action opens the bookmark list, and the test starts BookmarkActivity from
        // the intent that this action fired.
        page.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        BookmarkActivity bookmarks = start(BookmarkActivity.class, next);
        ListView list = bookmarks.listView;
        assertEquals(1, list.getAdapter().getCount());
        // Lays the list out so its row views exist; before that, getChildAt(0) has no row to
        // click.
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(PAGE, open.getStringExtra("url"));
        assertEquals("الغير", start(Webview.class, open).getSupportActionBar().getTitle());

        // A second tap removes the bookmark, and a freshly started list is then empty.
        shadowOf(page).clickMenuItem(R.id.action_bookmark);
        assertEquals(R.drawable.ic_star, starIcon(page));
        assertEquals(0, start(BookmarkActivity.class, null).listView.getAdapter().getCount());
    }

    @Test
    public void unstarringAWebPageDropsItsOwnTitleWithItsLink() {
        shadowOf(openLesson("الغير", PAGE, "html")).clickMenuItem(R.id.action_bookmark);
        // A web page is starred and then unstarred, and only its own title may leave the stored
        // list, so the asset lesson's title must survive.
        Webview web = start(Webview.class, new Intent(app, Webview.class).putExtra("url", "https://lessons.example/page.html"));
        shadowOf(web).clickMenuItem(R.id.action_bookmark);
        shadowOf(web).clickMenuItem(R.id.action_bookmark);
        // WEB_TITLE holds the titles as a JSON array string, which after the round trip must be
        // only the first lesson's title.
        assertEquals("[\"الغير\"]", app.getSharedPreferences(Webview.PREFERENCES, 0).getString(Webview.WEB_TITLE, null));
    }

    @Test
    public void starredPdfLessonReopensInThePdfView() {
        // Same flow with "pdf" as the format, so the bookmark must keep the format and the lesson
        // must reopen in the PDF view.
        Webview page = openLesson("Letters", "file:///android_asset/english/03.html", "pdf");
        shadowOf(page).clickMenuItem(R.id.action_bookmark);
        ListView list = start(BookmarkActivity.class, null).listView;
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Webview reopened = start(Webview.class, shadowOf(app).getNextStartedActivity());
        // The html asset path maps to the pdf of the same name: english/03.html becomes
        // english/03.pdf.
        assertEquals("english/03.pdf", reopened.pdfView.getAssetName());
    }

    @Test
    public void blockAndReportHideCommentsUntilHideCommentLiftsThem() {
        // Seeds two comments under the lesson title Hidden: blocking hides one, reporting hides
        // the other, and Hide_comment then lists both.
        CommentsTest.seed("Hidden", "-0k1", "someone", "drawable://2131165270", "Rude", 3700);
        CommentsTest.seed("Hidden", "-0k2", "other", "drawable://2131165270", "Spam", 3700);
        Webview page = openLesson("Hidden", PAGE, "html");
        page.commente.performClick();
        idle();
        // The plus button on a row opens the dialog that holds the block and report buttons.
        CommentsTest.rows(page).getChildAt(0).findViewById(R.id.plus).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.block).performClick();
        idle();
        // A hidden row is collapsed to zero height rather than removed, so index 1 is still the
        // second comment.
        assertEquals(0, CommentsTest.rows(page).getChildAt(0).findViewById(R.id.row_comm).getHeight());
        assertTrue(page.RvComment.getChildAt(1).findViewById(R.id.row_comm).getHeight() > 0);

        page.RvComment.getChildAt(1).findViewById(R.id.plus).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        // Report starts a chooser, and its wrapped EXTRA_INTENT is the mail message.
        Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getData().toString().startsWith("mailto:"));
        idle();
        assertEquals(0, CommentsTest.rows(page).getChildAt(1).findViewById(R.id.row_comm).getHeight());

        Hide_comment hidden = start(Hide_comment.class, null);
        ListView list = hidden.listView;
        assertEquals(2, list.getAdapter().getCount());
        layout(list);
        // A hidden-comment row reopens its lesson with the same url and ifPDF extras the lesson
        // was opened with.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(hidden).getNextStartedActivity();
        assertEquals(PAGE, open.getStringExtra("url"));
        assertEquals("html", open.getStringExtra("ifPDF"));
        start(Webview.class, open);
        // Each pass long-presses row 0 and confirms exit, which removes that entry, so two passes
        // empty the list of two.
        for (int i = 0; i < 2; i++) {
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
            idle();
        }
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void guestsAccountItemOpensPhoneSignInWhereOnlyTheRightCodeSignsIn() {
        Webview page = openLesson("Account", PAGE, "html");
        shadowOf(page).clickMenuItem(R.id.btn_compt);
        Updat_portfile account = start(Updat_portfile.class, shadowOf(page).getNextStartedActivity());
        // For a guest, the account screen goes straight on to phone sign-in.
        assertEquals(LoginActivity_phone.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        // An empty number is refused with an error on the field, and the code field stays hidden.
        LoginActivity_phone login = requestCode("");
        assertNotNull(login.phone.getError());
        assertEquals(View.GONE, login.code.getVisibility());

        login = requestCode("+212600000020");
        String code = loggedCode();
        // Adding 1 modulo 1000000 and padding to six digits always gives a different six-digit
        // code: 123456 gives 123457, and 999999 gives 000000.
        login.code.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        login.verify.performClick();
        idle();
        assertNotNull(login.code.getError());
        // A wrong code must leave the user signed out.
        assertNull(FirebaseAuth.getInstance().getUid());

        login.code.setText(code);
        login.verify.performClick();
        idle();
        assertNotNull(FirebaseAuth.getInstance().getUid());
        // The right code signs in and closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void savedNameAndPictureAreCarriedByTheNextComment() {
        signIn("+212600000021");
        Updat_portfile account = start(Updat_portfile.class, null);
        account.name.setText("");
        account.findViewById(R.id.save).performClick();
        // An empty name is refused before anything is saved.
        assertNotNull(account.name.getError());
        account.img.performClick();
        Intent pick = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Simulates the picker returning a content uri, which the profile keeps as the picture.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picture/7")));
        account.name.setText("Salma");
        account.findViewById(R.id.save).performClick();
        assertTrue(account.isFinishing());

        Webview page = openLesson("Named", PAGE, "html");
        page.commente.performClick();
        idle();
        page.editTextComment.setText("Bonjour");
        page.btnAddComment.performClick();
        idle();
        // Reads the comment stored under the lesson title and page.key, and checks that the saved
        // name and picture were copied into it.
        Map<?, ?> comment = (Map<?, ?>) read("Comment_post/Named/" + page.key);
        assertEquals("Salma", comment.get("uname"));
        assertEquals("content://media/picture/7", comment.get("uimg"));
    }
}
