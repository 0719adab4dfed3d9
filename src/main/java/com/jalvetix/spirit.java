package com.jalvetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial ad placements: per-placement show, click and chance counts kept in "hacks", one
 * ad waiting for a placement, and one readied to show when judgments returns.
 */
public class spirit {

    static String subramani = "";
    static String preserving = "";
    static Context context;
    static SharedPreferences prefs;
    static String keyword = "";
    static InterstitialAd waiting;
    static InterstitialAd readied;
    static String readiedKey = "";

    public static void broncos(Context owner) {
        context = owner.getApplicationContext();
        prefs = context.getSharedPreferences("hacks", 0);
    }

    public static long kuvam(Context owner, String key) {
        return prefs.getLong(String.valueOf('s') + "hown" + key, 0);
    }

    public static long sand(Context owner, String key) {
        return prefs.getLong(String.valueOf('c') + "licked" + key, 0);
    }

    public static boolean textile(Context owner, String key, long middle, long criticized, long randomly) {
        long chance = count(String.valueOf('c') + "hances" + key);
        return prefs.getLong(String.valueOf('c') + "elebrate" + key, 0) <= randomly
                && chance > middle && (chance - middle) % criticized == 0;
    }

    public static void bollywood(String word) {
        keyword = word;
    }

    public static void phil(String unit, Context owner, String key) {
        waiting = load(unit, key);
        preserving = key;
    }

    public static boolean surrounds(Context owner) {
        return waiting != null && waiting.isLoaded();
    }

    public static void repairing(Context owner) {
        waiting = null;
        preserving = "";
    }

    public static void approved(String unit, Activity owner, long diff, String key) {
        ready(owner, load(unit, key), diff, key);
    }

    public static void wanna(Activity owner, long diff, String key) {
        ready(owner, waiting, diff, key);
        repairing(owner);
    }

    public static void topless(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra(prefs.getString(String.valueOf('h') + "ealing", ""))
                && readied != null && readied.isLoaded()) {
            readied.show();
            readied = null;
            subramani = readiedKey;
            prefs.edit().putString(String.valueOf('b') + "right",
                    prefs.getString(String.valueOf('a') + "nyways", "")).apply();
        }
    }

    private static void ready(Activity owner, InterstitialAd ad, long diff, String key) {
        readied = ad;
        readiedKey = key;
        Intent intent = new Intent(owner, judgments.class);
        intent.putExtra("rainfall", prefs.getString(String.valueOf('r') + "ainfall", ""));
        intent.putExtra("handed", diff);
        owner.startActivityForResult(intent, 1);
    }

    private static InterstitialAd load(String unit, final String key) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(unit);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                count(String.valueOf('s') + "hown" + key);
            }

            @Override
            public void onAdClicked() {
                count(String.valueOf('c') + "licked" + key);
            }
        });
        ad.loadAd(new AdRequest.Builder().addKeyword(keyword).build());
        return ad;
    }

    private static long count(String name) {
        long value = prefs.getLong(name, 0) + 1;
        prefs.edit().putLong(name, value).apply();
        return value;
    }
}
