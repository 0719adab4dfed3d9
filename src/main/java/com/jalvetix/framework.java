/*
 * Shows a gallery of bundled images with a large preview and lets the user save, share or set the
 * selected image as wallpaper, while driving the spirit ad calls from a settings record. At
 * startup loadEncryptedSettings fills the private "hacks" preferences from a raw resource, and
 * onCreate then reads placement keys, file-name parts and numeric limits from those preferences,
 * so it must run first. The settings record is kept as JSON under the alkaline key with its
 * version under tolerant. It is created from defaults, kept as is, or replaced by one read from a
 * Firebase Realtime Database path, depending on how the cached and remote versions compare.
 * applyConfig then gates the start and scroll placements on it. While the gallery scrolls,
 * ImageAdapter.getView counts calls and triggers maybeShowAd at thresholds taken from the same
 * record. prefs and editor are shared and reassigned by most methods.
 */
package com.jalvetix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class framework extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * The strings below are filled in onCreate from preferences written by loadEncryptedSettings,
     * and each one is empty when its key is absent.
     */
    String suddenValue;
    String resourceType;
    /**
     * A single draw in 1..maxRandom made once per onCreate; applyConfig clears the adapt flag when
     * it exceeds config.honourable.
     */
    long randomRound;
    String chooserTitle;
    String dataColumn;
    String dateColumn;
    String mimeColumn;
    /**
     * Passed as the request code, but onRequestPermissionsResult does not check it and relies on
     * permissionAction instead.
     */
    int permissionRequestCode = 0;
    /**
     * 1 replays a save and 2 replays a share. It is set just before the permission request so the
     * result handler can repeat the click that needed permission.
     */
    int permissionAction;
    String pathSeparator;
    String folderName;
    String fileNameSuffix;
    String fileExtension;
    String dataPrefix;
    String cacheDirName;
    String suffix;
    /**
     * Set by saveImage and read by recordSave, so recordSave is only meaningful right after a
     * successful saveImage.
     */
    String selectedName;
    boolean unusedFlag;
    String israelisValue;
    String parsingValue;
    /**
     * Counts ads triggered from getView; while it is zero, getView uses the first-ad threshold
     * instead of the repeat threshold.
     */
    long adCounter;
    long resumeCount;
    /**
     * Version read from the database; null until the single-value read returns, and replaced by
     * defaultVersion when the remote value is missing.
     */
    Long remoteVersion;

    /**
     * Version of the cached settings JSON; 0 when there is no cache, and then replaced by
     * defaultVersion after saveDefaults.
     */
    Long savedVersion;
    /**
     * Becomes true once the version read either returns or is cancelled.
     */
    boolean snapshotLoaded;

    String pikeValue;
    String secondPlacement;
    String victimValue;
    String thanksPlacement;
    String startPlacement;
    String brightValue;
    String scrollPlacement;
    String assessingValue;
    String positionValue;
    String yatirajaValue;
    String burntValue;
    String deutscheValue;
    String freewayValue;
    String anyWaysValue;
    String equalsTarget;
    String coloniesValue;
    String numericDefault;
    String salmonValue;
    String emptyString;
    String cribValue;

    /**
     * Number of getView calls since the last ad trigger; reset by setupViews and after each
     * trigger.
     */
    int scrollCount = 0;
    private Gallery gallery;
    private ImageView wallpaperPreview;
    SharedPreferences prefs;
    /**
     * The bitmap currently shown in the preview; LoadBitmapTask recycles it before installing a
     * new one, so nothing else may keep using it.
     */
    private Bitmap currentBitmap;
    /**
     * Gallery cell images, resolved from the second string array in collectIds.
     */
    private ArrayList<Integer> drawableIds;
    /**
     * Full images used for the preview, save, share and wallpaper, resolved from the first string
     * array. Gallery positions index this list, so it lines up with drawableIds only while both
     * arrays resolve every name.
     */
    private ArrayList<Integer> thumbIds;
    /**
     * When true, selecting an item does not start a decode; the shown code never sets it, so it
     * stays false.
     */
    boolean bitmapLoadDisabled;
    private LoadBitmapTask currentLoadTask;
    SharedPreferences.Editor editor;

    /**
     * Version given to default records, and the minimum cached version needed to apply settings
     * without a fresh remote read.
     */
    long defaultVersion;


    FirebaseDatabase database;
    DatabaseReference versionReference;
    long istanbulValue;
    /**
     * Upper bound of every random draw here; shareImage also passes it as the PNG quality.
     */
    int maxRandom;
    dhinakar localRecord;
    dhinakar remoteRecord;
    dhinakar pendingRecord;
    devadas localSettings;
    devadas cachedSettings;
    devadas config;
    /**
     * Database path prefix; every reference joins it with the stored singapore value.
     */
    String databasePath;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        adCounter = 0;
        // All persisted state lives in this private preferences file; editor is replaced several
        // times below, so each write block takes a fresh one.
        prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
        editor = prefs.edit();


        // Must run before every read below, because it writes the keys they read and reassigns
        // prefs.
        loadEncryptedSettings();

        emptyString = "";
        // numericDefault is the fallback for the numeric keys parsed further down. If it is also
        // absent, Long.parseLong of an empty string throws NumberFormatException and onCreate
        // fails.
        numericDefault = prefs.getString(String.valueOf('s') + "eptic", emptyString);
        burntValue = prefs.getString(String.valueOf('b') + "urnt", emptyString);
        yatirajaValue = prefs.getString(String.valueOf('y') + "atiraja", emptyString);
        positionValue = prefs.getString(String.valueOf('e') + "verett", emptyString);
        victimValue = prefs.getString(String.valueOf('b') + "lush", emptyString);
        brightValue = prefs.getString(String.valueOf('c') + "hill", emptyString);
        startPlacement = prefs.getString(String.valueOf('a') + "bhimand", emptyString);
        scrollPlacement = prefs.getString(String.valueOf('k') + "uber", emptyString);
        assessingValue = prefs.getString(String.valueOf('a') + "ssessing", emptyString);
        thanksPlacement = prefs.getString(String.valueOf('f') + "iller", emptyString);
        secondPlacement = prefs.getString(String.valueOf('m') + "alhar", emptyString);
        pikeValue = prefs.getString(String.valueOf('p') + "ike", emptyString);
        cribValue = prefs.getString(String.valueOf('c') + "rib", emptyString);
        salmonValue = prefs.getString(String.valueOf('a') + "ngela", emptyString);
        databasePath = prefs.getString(String.valueOf('p') + "aralegal", emptyString);
        anyWaysValue = prefs.getString(String.valueOf('a') + "nyways", emptyString);
        israelisValue = prefs.getString(String.valueOf('i') + "sraelis", emptyString);
        equalsTarget = prefs.getString(String.valueOf('n') + "exus", emptyString);
        deutscheValue = prefs.getString(String.valueOf('d') + "eutsche", emptyString);

        coloniesValue = prefs.getString(String.valueOf('c') + "olonies", emptyString);




        // These values are pieces of file names, cache folder names and MediaStore column names
        // used by saveImage, shareImage and insertMedia.
        folderName = prefs.getString(String.valueOf('p') + "rimitive", emptyString);
        cacheDirName = prefs.getString(String.valueOf('a') + "irport", emptyString);
        fileNameSuffix = prefs.getString(String.valueOf('c') + "ounsel", emptyString);
        dataPrefix = prefs.getString(String.valueOf('d') + "awson", emptyString);
        parsingValue = prefs.getString(String.valueOf('p') + "arsing", emptyString);
        pathSeparator = prefs.getString(String.valueOf('o') + "lympia", emptyString);
        fileExtension = prefs.getString(String.valueOf('c') + "haired", emptyString);
        suffix = prefs.getString(String.valueOf('s') + "haktidhar", emptyString);
        dataColumn = prefs.getString(String.valueOf('p') + "robe", emptyString);
        dateColumn = prefs.getString(String.valueOf('l') + "esbo", emptyString);
        mimeColumn = prefs.getString(String.valueOf('f') + "atal", emptyString);
        burntValue = prefs.getString(String.valueOf('b') + "urnt", emptyString);
        suddenValue = prefs.getString(String.valueOf('s') + "udden", emptyString);
        resourceType = prefs.getString(String.valueOf('n') + "eglected", emptyString);
        chooserTitle = prefs.getString(String.valueOf('s') + "emantics", emptyString);






        // defaultVersion and maxRandom come from the same key, so they hold the same number unless
        // it exceeds the int range, where parseInt throws.
        defaultVersion = Long.parseLong(prefs.getString(String.valueOf('j') + "asmine", numericDefault));
        istanbulValue = Long.parseLong(prefs.getString(String.valueOf('i') + "stanbul", numericDefault));
        maxRandom = Integer.parseInt(prefs.getString(String.valueOf('j') + "asmine", numericDefault));

        maxRandom = Integer.parseInt(prefs.getString(String.valueOf('j') + "asmine", numericDefault));


        // The returned info is discarded; only a lookup failure is logged.
        try {
            this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }




        scrollCount = 0;
        // Runs before any other spirit call made from applyConfig, getView or onResume.
        spirit.init(this);

        // nextInt needs maxRandom > 0 or it throws IllegalArgumentException; the +1 shifts the
        // range, so with maxRandom 100 the value is 1..100.
        randomRound = (new Random().nextInt(maxRandom)+1);
        editor = prefs.edit();
        // Per-launch bookkeeping: plated counts launches, three counters are reset to zero, and
        // each placement gets a fresh celebrate draw. adapt is reset to true and cola to false, so
        // applyConfig starts from the same flags on every launch.
        editor.putString(String.valueOf('b') + "right", brightValue);
        editor.putLong(String.valueOf('p') + "lated", prefs.getLong(String.valueOf('p') + "lated", 0) + 1);
        editor.putLong(String.valueOf('i') + "norganic", 0);
        editor.putLong(String.valueOf('c') + "oward", 0);
        editor.putLong(String.valueOf('n') + "otion", 0);
        // Each key is "celebrate" plus a placement value, so two placements holding the same value
        // share one key and the later write wins.
        int round1 = (new Random().nextInt(maxRandom)+1);
        editor.putLong(String.valueOf('c') + "elebrate" + positionValue, round1);
        int round2 = (new Random().nextInt(maxRandom)+1);
        editor.putLong(String.valueOf('c') + "elebrate" + victimValue, round2);
        int round3 = (new Random().nextInt(maxRandom)+1);
        editor.putLong(String.valueOf('c') + "elebrate" + startPlacement, round3);
        int round4 = (new Random().nextInt(maxRandom)+1);
        editor.putLong(String.valueOf('c') + "elebrate" + scrollPlacement, round4);
        int round5 = (new Random().nextInt(maxRandom)+1);
        editor.putLong(String.valueOf('c') + "elebrate" + thanksPlacement, round5);
        int round6 = (new Random().nextInt(maxRandom)+1);
        editor.putLong(String.valueOf('c') + "elebrate" + secondPlacement, round6);
        int round7 = (new Random().nextInt(maxRandom)+1);
        editor.putLong(String.valueOf('c') + "elebrate" + cribValue, round7);
        int round8 = (new Random().nextInt(maxRandom)+1);
        editor.putLong(String.valueOf('c') + "elebrate" + salmonValue, round8);
        editor.putBoolean(String.valueOf('a') + "dapt", true);
        editor.putBoolean(String.valueOf('c') + "ola", false);
        editor.putString(String.valueOf('r') + "ainfall", prefs.getString(String.valueOf('i') + "ndicator", emptyString));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the reads below already see these values.
        editor.apply();




        prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);


        // Runs before the settings load; getView copes with a missing cache because Gson returns
        // null for an empty string and getView checks for null.
        setupViews();
        Gson gson = new Gson();
        String json = prefs.getString(String.valueOf('a') + "lkaline", emptyString);
        localRecord = new dhinakar();
        savedVersion = 0L;

        // localRecord is filled only when cached JSON exists; otherwise it keeps its defaults.
        if (!json.equals(emptyString)) {
            localRecord.ideas = gson.fromJson(json, devadas.class);
            savedVersion = prefs.getLong(String.valueOf('t') + "olerant", 0);
            localRecord.nahusha = savedVersion;

        }
        // A zero version means either no cache or a stored version of zero; in both cases defaults
        // are written locally under defaultVersion.
        if (savedVersion == 0) {
            saveDefaults();
            savedVersion = (defaultVersion);
        }





        // In every path where the remote read is not made or fails, cached settings are applied
        // only when savedVersion >= defaultVersion.
        if (isOnline() ) {
            try {
                if (isPlayServicesAvailable(this)) {


                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    versionReference = database.getReference(databasePath + prefs.getString(String.valueOf('s') + "ingapore", emptyString)).child(String.valueOf('n') + "ahusha");
                    snapshotLoaded = false;

                    // Reads only the nahusha child (the remote version) once, then chooses between
                    // using the cache and fetching the whole record.
                    database.getReference(databasePath + prefs.getString(String.valueOf('s') + "ingapore", emptyString)).child(String.valueOf('n') + "ahusha").addListenerForSingleValueEvent(new ValueEventListener() {

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            snapshotLoaded = true;
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            // When no version exists remotely, a default record is written there
                            // and the remote version is treated as defaultVersion.
                            if (remoteVersion == null) {
                                pushDefaults();
                                remoteVersion = defaultVersion;
                            }
                            // Compares longValue because == on two Long objects compares
                            // references, not numbers.
                            if (remoteVersion.longValue() == savedVersion.longValue()) {
                                applyConfig();
                            } else if (remoteVersion == 999 && savedVersion >= defaultVersion) {
                                applyConfig();
                            } else {
                                // Any other mismatch fetches the full record, which
                                // loadRemoteRecord stores and then applies.
                                loadRemoteRecord();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError firebaseError) {
                            snapshotLoaded = true;
                            SharedPreferences prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
                            // The cola flag decides whether errors are shown as toasts;
                            // applyConfig sets it when durable matches equalsTarget.
                            if (prefs.getBoolean(String.valueOf('c') + "ola", false))
                                Toast.makeText(framework.this, firebaseError.getMessage(), Toast.LENGTH_LONG).show();

                            if (savedVersion >= defaultVersion) applyConfig();


                        }

                    });

                } else {
                    // This local prefs shadows the field and only reads the cola flag.
                    SharedPreferences prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);

                    if (prefs.getBoolean(String.valueOf('c') + "ola", false))
                        Toast.makeText(this, "sanyog", Toast.LENGTH_LONG).show();
                    if (savedVersion >= defaultVersion) applyConfig();
                }
            } catch (Exception ex) {
                SharedPreferences prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
                if (prefs.getBoolean(String.valueOf('c') + "ola", false))
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

                if (savedVersion >= defaultVersion) applyConfig();
            }
        } else {

            if (savedVersion >= defaultVersion) applyConfig();
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult, which repeats the action stored in
     * permissionAction.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                permissionRequestCode);

    }

    /**
     * Builds a default settings record from preference values and overwrites the whole database
     * node at databasePath plus the singapore value with version defaultVersion. It uses the
     * database field, so it only works after onCreate has set it, and it leaves the local cache
     * untouched. Each Long.parseLong throws on a missing key.
     */
    private void pushDefaults() {
        localSettings = new devadas();
        localSettings.honourable = Long.parseLong(prefs.getString(String.valueOf('s') + "econds", emptyString));
        localSettings.publishes = 0;
        localSettings.blinds = Long.parseLong(prefs.getString(String.valueOf('c') + "hampion", emptyString));
        localSettings.caledonia = Long.parseLong(prefs.getString(String.valueOf('e') + "xists", emptyString));
        localSettings.factory = Long.parseLong(prefs.getString(String.valueOf('b') + "lew", emptyString));
        localSettings.lineage = prefs.getString(String.valueOf('r') + "eactive", emptyString);
        localSettings.historical = prefs.getString(String.valueOf('o') + "ver", emptyString);
        localSettings.weapon = prefs.getString(String.valueOf('a') + "pplicant", emptyString);
        // applyConfig compares durable with equalsTarget to choose between setting the cola flag
        // and setting up ads.
        localSettings.durable = deutscheValue;
        // The eight rule strings start empty; applyConfig, maybeShowAd and onResume read
        // everything21 and everything22 as the rule text for inquire.
        localSettings.everything11 = emptyString;
        localSettings.everything12 = emptyString;
        localSettings.everything21 = emptyString;
        localSettings.everything22 = emptyString;
        localSettings.everything31 = emptyString;
        localSettings.everything32 = emptyString;
        localSettings.everything41 = emptyString;
        localSettings.everything42 = emptyString;
        dhinakar record = new dhinakar();
        record.nahusha = defaultVersion;
        record.ideas = localSettings;
        DatabaseReference myRef = database.getReference(databasePath + prefs.getString(String.valueOf('s') + "ingapore", emptyString));
        myRef.setValue(record);

    }

    /**
     * Builds the same defaults as pushDefaults, but stores them only locally: the JSON goes under
     * alkaline and defaultVersion under tolerant, the pair that onCreate reads back.
     */
    private void saveDefaults() {
        localSettings = new devadas();
        localSettings.honourable = Long.parseLong(prefs.getString(String.valueOf('s') + "econds", emptyString));
        localSettings.publishes = 0;
        localSettings.blinds = Long.parseLong(prefs.getString(String.valueOf('c') + "hampion", emptyString));
        localSettings.caledonia = Long.parseLong(prefs.getString(String.valueOf('e') + "xists", emptyString));
        localSettings.factory = Long.parseLong(prefs.getString(String.valueOf('b') + "lew", emptyString));
        localSettings.lineage = prefs.getString(String.valueOf('r') + "eactive", emptyString);
        localSettings.historical = prefs.getString(String.valueOf('o') + "ver", emptyString);
        localSettings.weapon = prefs.getString(String.valueOf('a') + "pplicant", emptyString);
        localSettings.durable = deutscheValue;
        localSettings.everything11 = emptyString;
        localSettings.everything12 = emptyString;
        localSettings.everything21 = emptyString;
        localSettings.everything22 = emptyString;
        localSettings.everything31 = emptyString;
        localSettings.everything32 = emptyString;
        localSettings.everything41 = emptyString;
        localSettings.everything42 = emptyString;

        Gson gson = new Gson();
        String value = gson.toJson(localSettings);
        editor.putLong(String.valueOf('t') + "olerant", defaultVersion);
        editor.putString(String.valueOf('a') + "lkaline", value);
        editor.apply();
        prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole remote record once. A null snapshot leaves the cache as it was and applies
     * nothing; a cancelled read only shows a toast.
     */
    private void loadRemoteRecord() {

        DatabaseReference datareference = database.getReference(databasePath + prefs.getString(String.valueOf('s') + "ingapore", emptyString));
        datareference.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteRecord = null;
                remoteRecord = dataSnapshot.getValue(dhinakar.class);

                if (remoteRecord != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    // Only the settings part is stored as JSON. The version goes separately under
                    // tolerant, so the next launch compares equal and skips this fetch.
                    String value = gson.toJson(remoteRecord.ideas);
                    editor.putString(String.valueOf('a') + "lkaline", value);
                    editor.putLong(String.valueOf('t') + "olerant", remoteRecord.nahusha);
                    editor.apply();
                    prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
                    applyConfig();

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(framework.this, "skilled", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Parses the cached JSON into config; callers reach it only after saveDefaults or a cache
     * check has stored JSON.
     */
    private void applyConfig() {

        // The result is discarded; the value is read again on the next line.
        prefs.getString(String.valueOf('a') + "lkaline", emptyString);
        Gson gson = new Gson();
        config = gson.fromJson(prefs.getString(String.valueOf('a') + "lkaline", emptyString), devadas.class);

        // honourable acts as a threshold out of maxRandom. With maxRandom 100 and honourable 40, a
        // draw of 57 clears adapt, and every ad gate that needs adapt then fails for the rest of
        // this launch.
        if (randomRound > config.honourable) {
            editor.putBoolean(String.valueOf('a') + "dapt", false);
            editor.apply();
            prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
        }

        // A match turns on error toasts and skips both placements; otherwise the two rule strings
        // drive the ad setup.
        if (config.durable.equals(equalsTarget)) {
            editor.putBoolean(String.valueOf('c') + "ola", true);
            editor.apply();
            prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
        } else {

            // A missing rule string becomes empty before inquire parses it.
            if (config.everything21 == null) config.everything21 = "";
            inquire startRule = new inquire(config.everything21);

            // The start placement needs all five gates: shown and clicked counts below the rule
            // limits, ekanga below 1, adapt true, and takeChance passing. Only then does readyNew
            // run with the rule's delay.
            if (spirit.shownCount(this, startPlacement) < startRule.maxShown) {
                if (spirit.clickedCount(this, startPlacement) < startRule.maxClicked) {
                    if (prefs.getLong(String.valueOf('e') + "kanga", 0) < 1) {
                        if (prefs.getBoolean(String.valueOf('a') + "dapt", false)) {
                            if (spirit.takeChance(this, startPlacement, startRule.offset, startRule.interval, startRule.maxRound)) {
                                spirit.setKeyword(startRule.keyword);
                                spirit.readyNew(startRule.adUnitId, this, startRule.delay, startPlacement);
                            }
                        }
                    }
                }
            }

            if (config.everything22 == null) config.everything22 = "";
            inquire scrollRule = new inquire(config.everything22);


            // The scroll placement is only preloaded here, without takeChance; maybeShowAd later
            // decides whether to show it.
            if (spirit.shownCount(this, scrollPlacement) < scrollRule.maxShown) {
                if (spirit.clickedCount(this, scrollPlacement) < scrollRule.maxClicked) {
                    if (prefs.getLong(String.valueOf('e') + "kanga", 0) < 1) {
                        if (prefs.getBoolean(String.valueOf('a') + "dapt", false)) {


                            spirit.setKeyword(scrollRule.keyword);
                            spirit.loadWaiting(scrollRule.adUnitId, this, scrollPlacement);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only write permission is checked, although the request asks for read and write.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called by LoadBitmapTask after it has recycled the previous bitmap; the new bitmap then
     * belongs to the activity.
     */
    static void setCurrentBitmap(framework owner, Bitmap bitmap) {
        owner.currentBitmap = bitmap;
    }

    static void setCurrentTask(framework owner, LoadBitmapTask task) {
        owner.currentLoadTask = task;
    }

    /**
     * Streams the full image for the position to setWallpaper. On success it sets RESULT_OK and
     * calls recordWallpaperSet; an IOException is only logged.
     */
    private void setAsWallpaper(int index) {
        try {
            InputStream wallpaperStream = getResources().openRawResource(thumbIds.get(index));
            setWallpaper(wallpaperStream);
            wallpaperStream.close();
            setResult(RESULT_OK);
            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("florists", e.getMessage());
        }
    }

    /**
     * Re-reads the settings, because loadRemoteRecord may have replaced them since applyConfig
     * ran. It shows the scroll placement only when the same gates pass, takeChance agrees and an
     * ad is already preloaded.
     */
    private void maybeShowAd() {
        config = new Gson().fromJson(prefs.getString(String.valueOf('a') + "lkaline", emptyString), devadas.class);

        if (config.everything22 == null) config.everything22 = "";
        inquire scrollRule = new inquire(config.everything22);

        if (spirit.shownCount(this, scrollPlacement) < scrollRule.maxShown) {
            if (spirit.clickedCount(this, scrollPlacement) < scrollRule.maxClicked) {
                if (prefs.getLong(String.valueOf('e') + "kanga", 0) < 1) {
                    if (prefs.getBoolean(String.valueOf('a') + "dapt", false)) {
                        if (spirit.takeChance(this, scrollPlacement, scrollRule.offset, scrollRule.interval, scrollRule.maxRound)) {
                            if (spirit.isWaitingLoaded(this)) {
                                spirit.readyWaiting(this, scrollRule.delay, scrollPlacement);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves each name as a resource of type resourceType. Names that resolve to 0 are skipped,
     * so each list can end up shorter than its array.
     */
    private void collectIds(Resources res, String packageName, int namesArrayRes, int valuesArrayRes) {
        String[] names = res.getStringArray(namesArrayRes);
        for (String name : names) {
            int id = res.getIdentifier(name, resourceType, packageName);
            if (id != 0) {
                thumbIds.add(id);
            }
        }
        String[] values = res.getStringArray(valuesArrayRes);
        for (String name : values) {
            int id = res.getIdentifier(name, resourceType, packageName);
            if (id != 0) {
                drawableIds.add(id);
            }
        }
    }

    private void initIds() {
        // 24 is only the starting capacity; the lists grow with the arrays.
        drawableIds = new ArrayList<Integer>(24);
        thumbIds = new ArrayList<Integer>(24);
        Resources res = getResources();
        Application app = getApplication();
        String packageName = app.getPackageName();
        collectIds(res, packageName, R.array.sudhi, R.array.pranjivan);
    }

    /**
     * Stores the legendary value as pitcairn and increments inorganic (reset each launch) and
     * immune (never reset here), then opens revenues.
     */
    public void recordWallpaperSet() {
        editor = prefs.edit();
        editor.putString(String.valueOf('p') + "itcairn", prefs.getString(String.valueOf('l') + "egendary", emptyString));
        editor.putLong(String.valueOf('i') + "norganic", prefs.getLong(String.valueOf('i') + "norganic", 0) + 1);
        editor.putLong(String.valueOf('i') + "mmune", prefs.getLong(String.valueOf('i') + "mmune", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
        startActivity(new Intent(this, revenues.class));
    }

    /**
     * pitcairn gets debbie followed by the same name parts that saveImage used for the file.
     * coward (reset each launch) and exchanged (never reset here) are incremented, then revenues
     * opens.
     */
    public void recordSave() {
        editor = prefs.edit();

        editor.putString(String.valueOf('p') + "itcairn", prefs.getString(String.valueOf('d') + "ebbie", emptyString) +
                prefs.getString(String.valueOf('t') + "hirty", emptyString) + dataPrefix + selectedName + fileNameSuffix + suffix);
        editor.putLong(String.valueOf('c') + "oward", prefs.getLong(String.valueOf('c') + "oward", 0) + 1);
        editor.putLong(String.valueOf('e') + "xchanged", prefs.getLong(String.valueOf('e') + "xchanged", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
        startActivity(new Intent(this, revenues.class));
    }

    @Override
    public void onClick(View v) {


        // The three buttons are save, set as wallpaper and share, all acting on the gallery's
        // selected position.
        switch (v.getId()) {
            case R.id.pepsi: {

                // From Android 6.0 storage needs a runtime grant; older versions grant it at
                // install, so the action runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveImage(gallery.getSelectedItemPosition()))
                            recordSave();
                    } else {
                        permissionAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveImage(gallery.getSelectedItemPosition()))
                        recordSave();
                }
                break;
            }

            // Setting the wallpaper needs no storage permission, so it runs without a check.
            case R.id.terrain: {
                setAsWallpaper(gallery.getSelectedItemPosition());
                break;
            }
            case R.id.today: {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        permissionAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
            }
        }
    }

    /**
     * Decodes the full image, writes it as PNG to one fixed name in a cache subfolder, and shares
     * it through FileProvider. Each share overwrites the previous file; an IOException returns
     * before sharing.
     */
    private void shareImage(int position) {
        InputStream stream = getResources().openRawResource(thumbIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(stream);

        try {
            File cachePath = new File(getCacheDir(), cacheDirName);
            cachePath.mkdirs(); // don't forget to make the directory
            // The path is joined with pathSeparator, but newFile below is built with File(parent,
            // child). The two point to the same file only when pathSeparator is the platform
            // separator.
            FileOutputStream stream2 = new FileOutputStream(cachePath + pathSeparator + folderName + fileNameSuffix + fileExtension);
            // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.PNG, maxRandom, stream2);
            stream2.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File cachePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(cachePath, folderName + fileNameSuffix + fileExtension);
        // The authority must match a provider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.jalvetix", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type comes from the provider's answer for this URI.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    /**
     * Drops the preloaded ad and cancels any decode still running, so its result never touches a
     * destroyed view.
     */
    protected void onDestroy() {
        spirit.dropWaiting(this);
        super.onDestroy();

        if (currentLoadTask != null && currentLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            currentLoadTask.cancel(true);
            currentLoadTask = null;
        }
    }

    /**
     * Cancels the previous decode before starting one for the new position, so fast browsing shows
     * only the latest selection.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (currentLoadTask != null &&
                currentLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            currentLoadTask.cancelDecode();
        }
        if (!bitmapLoadDisabled) {
            currentLoadTask = (LoadBitmapTask)
                    new LoadBitmapTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }


    /**
     * onCreate resets resumeCount to 0, so the resume right after creation returns early and later
     * resumes refresh the scroll ad.
     */
    @Override
    protected void onResume() {

        super.onResume();
        prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);

        resumeCount++;
        // The comparison result is discarded.
        prefs.getString(String.valueOf('b') + "right", emptyString).equals(yatirajaValue);
        if (resumeCount <= 1) {
            return;
        }

        boolean call2 = resumeCount == 2 ? prefs.getString(String.valueOf('b') + "right", emptyString).equals(israelisValue) : false;
        call2 = resumeCount == 2 ? !prefs.getString(String.valueOf('b') + "right", emptyString).equals(israelisValue) : false;
        // Only this assignment counts: call2 is true on every resume after the first, so the
        // branch below continues to the ad preload.
        call2 = resumeCount >= 2 ? true : false;

        if (!call2) {
            finish();
            return;
        }

        if (config.everything22 == null) config.everything22 = "";
        inquire scrollRule = new inquire(config.everything22);


        if (spirit.shownCount(this, scrollPlacement) < scrollRule.maxShown) {
            if (spirit.clickedCount(this, scrollPlacement) < scrollRule.maxClicked) {
                if (prefs.getLong(String.valueOf('e') + "kanga", 0) < 1) {
                    if (prefs.getBoolean(String.valueOf('a') + "dapt", false)) {
                        // A preloaded ad for a different placement is dropped and replaced with
                        // one for the scroll placement; with none loaded, one is loaded.
                        if (spirit.isWaitingLoaded(this)) {
                            if (!spirit.waitingKey.equals(scrollPlacement)) {
                                spirit.dropWaiting(this);
                                spirit.setKeyword(scrollRule.keyword);
                                spirit.loadWaiting(scrollRule.adUnitId, this, scrollPlacement);
                            }
                        } else {
                            spirit.setKeyword(scrollRule.keyword);
                            spirit.loadWaiting(scrollRule.adUnitId, this, scrollPlacement);
                        }
                    }
                }
            }
        }
    }


    /**
     * A grant repeats the stored save or share. A denial or an empty result, which happens when
     * the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionAction == 1) {
                if (saveImage(gallery.getSelectedItemPosition()))
                    recordSave();
            }
            if (permissionAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }

        }
    }

    /**
     * Every activity result goes to spirit; no other result is handled here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        spirit.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Copies the raw resource bytes to the public Downloads folder without re-encoding. Returns
     * false on IOException so the caller skips recordSave.
     */
    private boolean saveImage(int position) {
        InputStream stream = getResources().openRawResource(thumbIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        String sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // The name comes from the same array that fills thumbIds, so the identifier below matches
        // thumbIds at this position only while no name was skipped.
        selectedName = String.valueOf(getResources().getStringArray(R.array.sudhi)[position]);
        String b = prefs.getString(String.valueOf('t') + "hirty", emptyString);
        // The file name is the Downloads path, then pathSeparator, the thirty value, dataPrefix,
        // the resource name, fileNameSuffix and suffix.
        String filename = sdCard + pathSeparator + b + dataPrefix + selectedName + fileNameSuffix + suffix;

        File file = new File(filename);
        int identifier = getResources().getIdentifier(selectedName, resourceType, getPackageName());
        InputStream inputStream = getResources().openRawResource(identifier);
        try {
            stream.close();
            copyStream(inputStream, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Creates the parent folders and the file, copies in 1 KB chunks, and closes both streams in
     * finally even when a write fails. Only after a full copy does it register the file with
     * MediaStore.
     */
    public void copyStream(InputStream input, File output) throws IOException {
        int n = 0;
        FileOutputStream fos;
        byte[] buffer = new byte[1024];
        output.getParentFile().mkdirs();
        output.createNewFile();

        fos = new FileOutputStream(output);
        try {
            // read returns -1 at end of stream, which ends the loop.
            while ((n = input.read(buffer)) > 0)
                fos.write(buffer, 0, n);
        } finally {
            input.close();
            fos.close();
        }
        insertMedia(output);
    }

    /**
     * The column names and the MIME text (folderName, "/" and parsingValue) all come from
     * preferences; the date is the current time in milliseconds.
     */
    private void insertMedia(File output) {

        ContentValues content = new ContentValues();
        content.put(dataPrefix + dataColumn, output.getAbsolutePath());
        content.put(mimeColumn, folderName + "/" + parsingValue);
        content.put(dateColumn, System.currentTimeMillis());
        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }

    /**
     * Returns true when the folder exists or could be created, and false with a log line
     * otherwise.
     */
    public static boolean ensureDirectory(String directoryPath) {
        boolean success = false;
        File directory = new File(directoryPath);

        // If the directory exists we return true to warrant success.
        if ((directory.exists()) || (directory.mkdirs())) {
            success = true;
        } else {
            Log.e("digest :: ", "appears");
        }

        return success;
    }

    /**
     * Only ConnectionResult.SUCCESS counts; missing, disabled or outdated Play services all return
     * false.
     */
    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    // Decodes the bundled raw resource and stores its quoted key/value pairs in the preferences.
    @SuppressWarnings("deprecation")
    private String loadEncryptedSettings() {
        String outReturn = "";
        BufferedReader in = null;
        try {
            InputStream ins = this.getResources().openRawResource(R.raw.deception);
            in = new BufferedReader(new InputStreamReader(ins));
            // The buffer is sized from available() and filled by a single read, so the resource is
            // handled as one block of hex text.
            char[] buffer = new char[ins.available()];
            in.read(buffer);
            in.close();
            // The key is itself hex text produced by xorToHex from two fixed strings;
            // combineWithKey then turns the resource's hex pairs back into characters.
            String result = combineWithKey(new String(buffer), xorToHex("com.jalvetix"
                    + "google", "dhrepapllawerutlucirga" + ".moc"));
            editor = prefs.edit();
            // Each line is split on double quotes. A line like "a":"b" gives ["", "a", ":", "b"],
            // so index 1 is the key and index 3 the value; lines with fewer than four parts are
            // skipped.
            String bridge[] = result.split("\n");
            for (int i = 0; i < bridge.length; i++) {

                String bridge2[] = bridge[i].split("\"");

                if (bridge2.length > 3) {
                    String key = bridge2[1];
                    String val = bridge2[3];
                    editor.putString(key, val);
                }

            }
            editor.apply();
            prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    Log.e("ContentValues", e2.getMessage());
                }
            }

        }
        // Always returns an empty string; onCreate ignores the result.
        return outReturn;
    }

    /**
     * initIds must run before the adapter is attached, because getCount reads drawableIds.
     */
    private void setupViews() {
        scrollCount = 0;

        setContentView(R.layout.elevated);
        initIds();
        setContentView(R.layout.elevated);
        gallery = findViewById(R.id.terrier);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With this false, selection callbacks, and so the decodes, wait until a fling stops.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.terrain).setOnClickListener(this);
        findViewById(R.id.pepsi).setOnClickListener(this);
        findViewById(R.id.today).setOnClickListener(this);
        wallpaperPreview = findViewById(R.id.voip);
    }

    // XORs each hex-encoded byte of the input with the repeated key.
    private static String combineWithKey(String input, String key) {
        char k;
        int it;
        StringBuilder sb = new StringBuilder();

        // The key is doubled until it covers one character per hex pair. An 8-digit input (4
        // pairs) with key "ab" gives "abab".
        while (key.length() < (input.length() / 2))
            key += key;

        for (int i = 0, keyChar = 0; i < input.length(); i += 2, ++keyChar) {
            // Reads two hex digits at a time, so an odd-length input throws
            // StringIndexOutOfBoundsException on the last pair.
            it = Integer.parseInt(input.substring(i, i + 2), 16);
            k = key.charAt(keyChar);
            sb.append(Character.toString(((char) (it ^ k))));
        }
        return sb.toString();
    }

    // XORs the input with the repeated key and returns two hex digits per character.
    private static String xorToHex(String input, String key) {
        String result = "";
        int it;

        // The key is doubled until it is at least as long as the input, one key character per
        // input character.
        while (key.length() < input.length())
            key += key;

        for (int i = 0; i < input.length(); i++) {

            it = Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String hex = Integer.toHexString(it);
            // Pads single digits so each character gives at least two: an XOR result of 10 becomes
            // "0a" rather than "a".
            if (hex.length() < 2) {
                hex = "0" + hex;
            }

            if (i == 0)
                result = hex;
            else
                result += hex;
        }
        return result;
    }

    /**
     * Reports online only when there is an active network and it is connected; no active network
     * returns false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Gallery cells come from drawableIds; item and id are the position itself, and the activity
     * maps positions to images.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        framework owner;

        ImageAdapter(framework activity) {
            owner = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return owner.drawableIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call counts as a scroll step. The first ad triggers once scrollCount - 5 exceeds
         * blinds (with blinds 10, on the 16th call); later ones trigger when scrollCount exceeds
         * caledonia (with caledonia 8, every 9th call).
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            scrollCount++;
            // Re-read on each call; null when there is no cached JSON, and then no ad check
            // happens.
            config = new Gson().fromJson(prefs.getString(String.valueOf('a') + "lkaline", emptyString), devadas.class);


            if (config != null) {
                if (adCounter == 0) {
                    if (owner.scrollCount - 5 > config.blinds) {
                        owner.maybeShowAd();
                        owner.scrollCount = 0;
                        adCounter = adCounter + 1;
                    }
                } else {
                    if (owner.scrollCount > config.caledonia) {
                        owner.maybeShowAd();
                        owner.scrollCount = 0;
                        adCounter = adCounter + 1;
                    }
                }
            }


            ImageView imageView;
            // Reuses a recycled cell when the gallery offers one, and inflates a new one
            // otherwise.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(
                        R.layout.depth, parent, false);
            } else {
                imageView = (ImageView) convertView;

            }
            int drawableId = owner.drawableIds.get(position);
            imageView.setImageResource(drawableId);

            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("seperate", String.format(
                        "timothy", drawableId, position));
            }
            return imageView;
        }

    }

    /**
     * Decodes a full image off the main thread and installs it in the preview. A decode superseded
     * by a newer selection is discarded.
     */
    class LoadBitmapTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options decodeOptions;
        framework owner;

        LoadBitmapTask(framework wallpaperChooser) {
            this.owner = wallpaperChooser;
            this.decodeOptions = new BitmapFactory.Options();
            // Decodes at full 32-bit color without dithering.
            this.decodeOptions.inDither = false;
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks an in-flight decode to stop early, and cancel(true) also marks
         * the task cancelled so onPostExecute discards its result.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... args) {
            // A task cancelled before it starts skips the decode entirely.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.owner.getResources(),
                        owner.thumbIds.get(args[0]), this.decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // mCancel is set by requestCancelDecode. A result from a cancelled task is recycled
            // instead of shown, since no one else holds it.
            if (!isCancelled() && !this.decodeOptions.mCancel) {
                // The previous bitmap is recycled only after a new one is ready, so the preview
                // never shows a recycled bitmap.
                if (owner.currentBitmap != null) owner.currentBitmap.recycle();
                ImageView view = owner.wallpaperPreview;
                view.setImageBitmap(b);
                framework.setCurrentBitmap(owner, b);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // The task clears itself only after a successful display; a cancelled one has
                // already been replaced by onItemSelected.
                framework.setCurrentTask(owner, null);
            } else {
                b.recycle();
            }
        }
    }
}
