package com.rendatec.of_letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends AppTestSupport {

    Intent subject(String folder, String ifPDF) {
        return new Intent(app, Listitem.class).putExtra("html", folder).putExtra("index", folder + ".txt").putExtra("ifPDF", ifPDF);
    }

    @Test
    public void launcherListsSubjectsAndEachOpensListitemWithItsOwnTitle() {
        MainActivity main = start(MainActivity.class, null);
        ListView list = main.findViewById(R.id.listview);
        assertEquals(9, list.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            list.performItemClick(null, i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            Listitem lessons = start(Listitem.class, next);
            assertEquals(list.getAdapter().getItem(i), lessons.getSupportActionBar().getTitle());
            assertTrue(lessons.listView.getAdapter().getCount() >= 2);
        }
        shadowOf(main).clickMenuItem(1);
        assertEquals(BookmarkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(2);
        assertEquals(Hide_comment.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lessonTapGoesThroughTheInterstitialAndOpensItsPage() {
        Listitem lessons = start(Listitem.class, subject("english", "pdf"));
        ListView list = lessons.listView;
        assertEquals(3, list.getAdapter().getCount());
        layout(list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNull(shadowOf(lessons).getNextStartedActivity());
        idle(); // the ads stand-in reports no ad, and AdsManger goes on
        Intent next = shadowOf(lessons).getNextStartedActivity();
        assertEquals(Webview.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/english/02.html", next.getStringExtra("url"));
        assertEquals("Women and power", next.getStringExtra("Title"));
        assertEquals("pdf", next.getStringExtra("ifPDF"));
    }

    @Test
    public void menusOpenTheirAssetDialogs() {
        Listitem lessons = start(Listitem.class, subject("fr", "html"));
        shadowOf(lessons).clickMenuItem(R.id.help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertTrue(((TextView) help.findViewById(android.R.id.message)).getText().toString().contains("اختر المادة"));

        Webview page = openLesson("Menus", "file:///android_asset/fr/01.html", "html");
        shadowOf(page).clickMenuItem(R.id.terme);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("لا يجمع التطبيق"));
    }

    @Test
    public void englishWordTapShowsToastAndSpeaksIt() {
        Webview page = openLesson("Education", "file:///android_asset/english/01.html", "pdf");
        Webview.WebAppInterface android = (Webview.WebAppInterface) shadowOf(page.webView).getJavascriptInterface("Android");
        android.showToast("door");
        assertEquals("door", ShadowToast.getTextOfLatestToast());
        assertEquals("door", shadowOf(page.tts).getLastSpokenText());
    }

    @Test
    public void webPageWithoutNetworkShowsTheNoInternetDialog() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Webview page = openLesson("Web", "https://lessons.example/page.html", "html");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("المرجو تشغيل الأنترنيت", ((TextView) dialog.findViewById(R.id.textView_Title)).getText().toString());
        assertEquals(View.GONE, page.webView.getVisibility());
    }

    @Test
    public void siteStripLinkOpensAnotherWebviewOnThatUrl() {
        Webview page = openLesson("Strip", "file:///android_asset/english/01.html", "html");
        String url = "https://lessons.example/apps/next.html";
        assertTrue(shadowOf(page.webView1).getWebViewClient().shouldOverrideUrlLoading(page.webView1, url));
        Webview next = start(Webview.class, shadowOf(page).getNextStartedActivity());
        assertEquals(url, shadowOf(next.webView).getLastLoadedUrl());
    }

    @Test
    public void facebookLinkIsHandedToAnotherApp() {
        String url = "https://www.facebook.com/lessons";
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        Webview page = openLesson("Facebook", url, "html");
        assertEquals(url, shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void connectivityBroadcastWithoutNetworkClearsTheInternetFlag() {
        Globalv globalv = (Globalv) app;
        assertEquals(1, globalv.getInternet());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(0, globalv.getInternet());
    }

    @Test
    public void everyScreenShowsTheBannerWithGlobalvsUnitId() {
        Activity[] screens = {start(MainActivity.class, null), start(Listitem.class, subject("math", "html")),
                openLesson("Banner", "file:///android_asset/math/01.html", "html"),
                start(Hide_comment.class, null), start(BookmarkActivity.class, null)};
        for (Activity screen : screens) {
            AdView banner = (AdView) ((RelativeLayout) screen.findViewById(R.id.banner)).getChildAt(0);
            assertEquals(((Globalv) app).getAdmob_Banner(), banner.getAdUnitId());
        }
    }

    @Test
    public void pdfLessonGoesToThePdfViewAndHtmlLessonsStayInTheWebView() {
        Webview pdf = openLesson("Map", "file:///android_asset/ijtima3yat/03.html", "pdf");
        assertEquals("ijtima3yat/03.pdf", pdf.pdfView.getAssetName());
        assertEquals(View.GONE, pdf.webView.getVisibility());

        Webview html = openLesson("War", "file:///android_asset/ijtima3yat/01.html", "pdf");
        assertNull(html.pdfView.getAssetName());
        assertEquals(View.GONE, html.pdfView.getVisibility());
        assertEquals(View.VISIBLE, html.webView.getVisibility());
    }
}
