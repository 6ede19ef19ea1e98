/*
 * Holds app-wide settings in memory: ad unit ids and ad choices, counters, and flags such as
 * internet, which ConnectivityChangeReceiver writes. Other components reach it by casting
 * getApplicationContext() and then use the getters and setters. Because the fields are
 * package-private, code in the same package can also read them directly. onCreate sets up the
 * Facebook SDK and creates the AppOpenManager and AdsManger before any activity starts. Nothing is
 * persisted, so every value returns to its initializer when the process restarts.
 */
package com.rendatec.of_letters;

import android.app.Application;

import com.rendatec.of_letters.ADS.AdsManger;
import com.rendatec.of_letters.ADS.AppOpenManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class Globalv extends Application {

    /**
     * Static, so the AppOpenManager built in onCreate stays reachable for the life of the process.
     */
    private static AppOpenManager appOpenManager;
    String admob_inter = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    int inter_con_fire;
    String name, cpa_image_inter, cpa_text_inter, cpa_link_inter, facebook_inter, facebook_banner,
            cpa_image_banner, cpa_link_banner;
    /**
     * total_view starts at 1, while the other counters start at 0.
     */
    int total_view = 1;
    int total_lik, total_comm, total_dislik;
    /**
     * confire starts at 1 until setConfire changes it.
     */
    int confire = 1;
    int phone;
    String Admob_Banner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * ads_chose and banner start as "admob" until a setter replaces them.
     */
    String ads_chose = "admob";
    String banner = "admob";
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    String Admob_openApp = "ca-app-pub-3940256099942544/3419835294";
    int rendB = 0;
    int rendI = 0;
    /**
     * Starts at 1, so the app counts as online until the first connectivity broadcast is handled;
     * ConnectivityChangeReceiver then writes 0 or 1.
     */
    int internet = 1;
    String openAp_admob = "";
    AdsManger admobads;

    @Override
    public void onCreate() {
        super.onCreate();

        // The SDK is initialized before the app id is set from the facebook_app_id string resource
        // and before fullyInitialize; the event-logging and advertiser-id flags are set last.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        FacebookSdk.setApplicationId(this.getString(R.string.facebook_app_id));
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        // AppOpenManager gets the Application itself and AdsManger gets the application context;
        // both are created once per process here.
        appOpenManager = new AppOpenManager(this);
        admobads = new AdsManger(getApplicationContext());

    }

    public String getOpenAp_admob() {
        return openAp_admob;
    }

    public void setOpenAp_admob(String openAp_admob) {
        this.openAp_admob = openAp_admob;
    }

    public int getConfire() {
        return confire;
    }

    public void setConfire(int confire) {
        this.confire = confire;
    }

    public int getInternet() {
        return internet;
    }

    /**
     * Called from ConnectivityChangeReceiver on the main thread; the value is read back through
     * getInternet.
     */
    public void setInternet(int internet) {
        this.internet = internet;
    }

    public String getAdmob_openApp() {
        return Admob_openApp;
    }

    public void setAdmob_openApp(String admob_openApp) {
        Admob_openApp = admob_openApp;
    }

    public int getRendB() {
        return rendB;
    }

    public void setRendB(int rendB) {
        this.rendB = rendB;
    }

    public int getRendI() {
        return rendI;
    }

    public void setRendI(int rendI) {
        this.rendI = rendI;
    }

    public String getAdmob_Banner() {
        return Admob_Banner;
    }

    public void setAdmob_Banner(String admob_Banner) {
        Admob_Banner = admob_Banner;
    }

    public String getAds_chose() {
        return ads_chose;
    }

    public void setAds_chose(String ads_chose) {
        this.ads_chose = ads_chose;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCpa_image_inter() {
        return cpa_image_inter;
    }

    public void setCpa_image_inter(String cpa_image_inter) {
        this.cpa_image_inter = cpa_image_inter;
    }

    public String getCpa_text_inter() {
        return cpa_text_inter;
    }

    public void setCpa_text_inter(String cpa_text_inter) {
        this.cpa_text_inter = cpa_text_inter;
    }

    public String getCpa_link_inter() {
        return cpa_link_inter;
    }

    public void setCpa_link_inter(String cpa_link_inter) {
        this.cpa_link_inter = cpa_link_inter;
    }

    public String getFacebook_banner() {
        return facebook_banner;
    }

    public void setFacebook_banner(String facebook_banner) {
        this.facebook_banner = facebook_banner;
    }

    public String getFacebook_inter() {
        return facebook_inter;
    }

    public void setFacebook_inter(String facebook_inter) {
        this.facebook_inter = facebook_inter;
    }

    public String getCpa_image_banner() {
        return cpa_image_banner;
    }

    public void setCpa_image_banner(String cpa_image_banner) {
        this.cpa_image_banner = cpa_image_banner;
    }

    public String getCpa_link_banner() {
        return cpa_link_banner;
    }

    public void setCpa_link_banner(String cpa_link_banner) {
        this.cpa_link_banner = cpa_link_banner;
    }

    public int getTotal_view() {
        return total_view;
    }

    public void setTotal_view(int total_view) {
        this.total_view = total_view;
    }

    public int getTotal_lik() {
        return total_lik;
    }

    public void setTotal_lik(int total_lik) {
        this.total_lik = total_lik;
    }

    public int getTotal_comm() {
        return total_comm;
    }

    public void setTotal_comm(int total_comm) {
        this.total_comm = total_comm;
    }

    public int getTotal_dislik() {
        return total_dislik;
    }

    public void setTotal_dislik(int total_dislik) {
        this.total_dislik = total_dislik;
    }

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdmob_inter() {
        return admob_inter;
    }

    public void setAdmob_inter(String admob_inter) {
        this.admob_inter = admob_inter;
    }

    /**
     * inter_con_fire has no initializer, so it reads 0 until set.
     */
    public void setInter_con_fire(int inter_con_fire) {
        this.inter_con_fire = inter_con_fire;
    }

    public int getInter_con_fire() {
        return inter_con_fire;
    }
}
