/*
 * Keeps interstitial ad placements, each named by a key, with counters in the private preferences
 * file "hacks" under a prefix joined to the key, such as "shown" plus the key. init must run
 * first, because every other method reads prefs. An ad is either loaded ahead into waiting or
 * loaded on the spot, then passed to ready, which keeps it in readied and starts judgments for a
 * result. onActivityResult shows it only when that screen returns OK with the expected extra. All
 * state is static, shared by every caller.
 */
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

    /**
     * Set only in onActivityResult, from readiedKey, so it names the placement whose ad was shown
     * last.
     */
    static String shownKey = "";
    static String waitingKey = "";
    static Context context;
    static SharedPreferences prefs;
    static String keyword = "";
    static InterstitialAd waiting;
    static InterstitialAd readied;
    static String readiedKey = "";

    public static void init(Context owner) {
        // The application context outlives the activity passed in, so the static field keeps no
        // screen alive.
        context = owner.getApplicationContext();
        prefs = context.getSharedPreferences("hacks", Context.MODE_PRIVATE);
    }

    public static long shownCount(Context owner, String key) {
        return prefs.getLong(String.valueOf('s') + "hown" + key, 0);
    }

    public static long clickedCount(Context owner, String key) {
        return prefs.getLong(String.valueOf('c') + "licked" + key, 0);
    }

    public static boolean takeChance(Context owner, String key, long offset, long interval, long maxRound) {
        // Every call adds one to the chance counter, whether the result is true or not. With
        // offset 2 and interval 3, the counter passes at 5 and 8, the fifth and eighth calls. The
        // celebrate count must also not exceed maxRound.
        long chance = count(String.valueOf('c') + "hances" + key);
        return prefs.getLong(String.valueOf('c') + "elebrate" + key, 0) <= maxRound
                && chance > offset && (chance - offset) % interval == 0;
    }

    public static void setKeyword(String word) {
        keyword = word;
    }

    public static void loadWaiting(String unit, Context owner, String key) {
        waiting = load(unit, key);
        waitingKey = key;
    }

    public static boolean isWaitingLoaded(Context owner) {
        return waiting != null && waiting.isLoaded();
    }

    public static void dropWaiting(Context owner) {
        waiting = null;
        waitingKey = "";
    }

    public static void readyNew(String unit, Activity owner, long delay, String key) {
        ready(owner, load(unit, key), delay, key);
    }

    public static void readyWaiting(Activity owner, long delay, String key) {
        ready(owner, waiting, delay, key);
        // The ad now lives on only in readied. If nothing was waiting, readied is null and no ad
        // shows.
        dropWaiting(owner);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extra's name comes from the "healing" preference, so a result without that extra
        // shows nothing.
        if (resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra(prefs.getString(String.valueOf('h') + "ealing", ""))
                && readied != null && readied.isLoaded()) {
            readied.show();
            // Cleared so that a later result cannot show the same ad again.
            readied = null;
            shownKey = readiedKey;
            prefs.edit().putString(String.valueOf('b') + "right",
                    prefs.getString(String.valueOf('a') + "nyways", "")).apply();
        }
    }

    private static void ready(Activity owner, InterstitialAd ad, long delay, String key) {
        readied = ad;
        readiedKey = key;
        Intent intent = new Intent(owner, judgments.class);
        // The text comes from the "rainfall" preference; an unset one sends an empty string.
        intent.putExtra("rainfall", prefs.getString(String.valueOf('r') + "ainfall", ""));
        intent.putExtra("handed", delay);
        owner.startActivityForResult(intent, 1);
    }

    private static InterstitialAd load(String unit, final String key) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(unit);
        // Opening and clicking count under the same "shown" and "clicked" keys that shownCount and
        // clickedCount read.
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
        // The keyword is taken when the ad is loaded, so a later setKeyword does not change it.
        ad.loadAd(new AdRequest.Builder().addKeyword(keyword).build());
        return ad;
    }

    private static long count(String name) {
        // A missing entry starts from 0, so the first call gives 1. apply writes to disk later but
        // updates the in-memory value at once, so the next read sees the new count.
        long value = prefs.getLong(name, 0) + 1;
        prefs.edit().putLong(name, value).apply();
        return value;
    }
}
