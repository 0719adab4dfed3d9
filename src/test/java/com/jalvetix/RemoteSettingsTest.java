/*
 * Checks how starting the gallery reads and writes the settings record in the in-memory database.
 * Defaults are pushed into an empty database, and a record with a new version replaces the saved
 * settings. Nothing is written without Play services or without a network.
 */
package com.jalvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    static final String RULE = "5,1000,3,0,1,100,word,unit-1";

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void anEmptyDatabaseGetsTheDefaults() {
        Screens.playServices();
        framework gallery = Screens.start();
        // Finds the record wherever its nahusha field sits, then reads it as dhinakar. The start
        // rule everything21 defaults to empty.
        dhinakar pushed = Screens.read(Screens.recordPath(Screens.read("", JsonObject.class), ""), dhinakar.class);
        assertNotNull(pushed.ideas);
        assertEquals("", pushed.ideas.everything21);
        // An empty start rule starts no screen.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void anotherVersionReplacesTheSavedSettings() {
        Screens.playServices();
        Screens.publish(7, RULE, "", "", "");
        // Version 7 with a rule shows the start placement. Republishing version 7 without the rule
        // keeps the saved one, so it still shows. Version 8 replaces it.
        assertNotNull(shadowOf(Screens.start()).getNextStartedActivity());
        Screens.publish(7, "", "", "", "");
        assertNotNull(shadowOf(Screens.start()).getNextStartedActivity());
        Screens.publish(8, "", "", "", "");
        assertNull(shadowOf(Screens.start()).getNextStartedActivity());
    }

    @Test
    public void withoutPlayServicesOrOfflineTheDatabaseIsUntouched() {
        Screens.start();
        assertNull(Screens.read("", JsonObject.class));
        Screens.playServices();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Screens.start();
        assertNull(Screens.read("", JsonObject.class));
    }
}
