/*
 * Test helpers that drive the screens as Android would and read the in-memory settings database.
 * spirit and the database keep static state, so reset clears both before each test. Database
 * replies and screen work are posted to the main looper, so open and read idle it before they
 * return. publish builds on the record that the gallery's first start pushes.
 */
package com.jalvetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the screens as Android does and reads what the remote settings database holds. */
class Screens {
    static void reset() {
        // AsyncTask work runs at once on the calling thread, so tasks that a screen starts finish
        // inside the call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Setting null at the root path empties the whole database.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        spirit.dropWaiting(RuntimeEnvironment.getApplication());
        spirit.readied = null;
        spirit.shownKey = "";
    }

    static void playServices() {
        PackageInfo info = new PackageInfo();
        // The availability check here only looks up this package's info, so an empty PackageInfo
        // under its name is enough.
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. idle then runs what they
        // posted.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    static framework start() {
        return open(framework.class, null).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that {@code from} started last, which must be {@code screen}. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Runs the judgments screen that {@code from} started to its end and hands back its result. */
    static judgments judge(Activity from) {
        judgments screen = follow(from, judgments.class).get();
        // Advances the clock by the screen's delay, so its timed end and result have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(screen.delay));
        // Hands the result back to the caller with the intent that started it, so the caller's
        // onActivityResult runs.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        return screen;
    }

    static <T> T read(String path, final Class<T> type) {
        // A one-element array lets the anonymous listener pass the value out. The reply is posted
        // to the main looper, so idle must run before the value is read. It stays null where the
        // path holds nothing.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return type.cast(value[0]);
    }

    /** The path of the settings record in the database, or null where there is none. */
    static String recordPath(JsonObject node, String path) {
        if (node == null) {
            return null;
        }
        // Searches depth first for the first object with a nahusha field. Paths are built as
        // "/a/b", and the empty part before the first slash is dropped when the reference is made.
        if (node.has("nahusha")) {
            return path;
        }
        for (Map.Entry<String, JsonElement> entry : node.entrySet()) {
            if (entry.getValue().isJsonObject()) {
                String found = recordPath(entry.getValue().getAsJsonObject(), path + "/" + entry.getKey());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the gallery once to have the defaults pushed, then publishes them with these rules. */
    static void publish(long version, String start, String scroll, String thanks, String close) {
        // When nothing is stored yet, starting the gallery once writes the defaults.
        JsonObject root = read("", JsonObject.class);
        if (root == null) {
            start();
            root = read("", JsonObject.class);
        }
        String path = recordPath(root, "");
        dhinakar record = read(path, dhinakar.class);
        // nahusha holds the version, and the four rules go into the placements in parameter order.
        record.nahusha = version;
        record.ideas.everything21 = start;
        record.ideas.everything22 = scroll;
        record.ideas.everything31 = thanks;
        record.ideas.everything32 = close;
        FirebaseDatabase.getInstance().getReference(path).setValue(record);
    }
}
