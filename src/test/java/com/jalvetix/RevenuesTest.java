/*
 * Tests the thanks screen, revenues, that the gallery opens after setting or saving a wallpaper.
 * Its texts come from the settings. Rate opens the store page, then the gallery, or after a save a
 * link. The second button disappears on a later visit, and close finishes the screen.
 */
package com.jalvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RevenuesTest {
    framework gallery;

    @Before
    public void setUp() {
        Screens.reset();
        gallery = Screens.start();
    }

    /**
     * Clicks set on the shared gallery, then opens the thanks screen that it started.
     */
    revenues afterSet() {
        gallery.findViewById(R.id.terrain).performClick();
        return Screens.follow(gallery, revenues.class).get();
    }

    @Test
    public void textsAndButtonWordsComeFromTheSettings() {
        revenues thanks = afterSet();
        for (int id : new int[] {R.id.anbumadi, R.id.unhappy, R.id.rinse, R.id.myth, R.id.diffs}) {
            assertFalse(((TextView) thanks.findViewById(id)).getText().toString().isEmpty());
        }
    }

    @Test
    public void rateOpensTheStorePageThenTheLinkOrTheGallery() {
        revenues thanks = afterSet();
        thanks.findViewById(R.id.anbumadi).performClick();
        Intent store = shadowOf(thanks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first rate click opens a VIEW uri ending in the package name; the second goes to the
        // gallery.
        assertTrue(store.getDataString().endsWith(thanks.getPackageName()));
        thanks.findViewById(R.id.anbumadi).performClick();
        assertEquals(framework.class.getName(), shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(R.id.pepsi).performClick();
        revenues saved = Screens.follow(gallery, revenues.class).get();
        // After a save, rate opens a VIEW link that does not end in the package name.
        saved.findViewById(R.id.anbumadi).performClick();
        Intent link = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertFalse(link.getDataString().endsWith(thanks.getPackageName()));
    }

    @Test
    public void aSecondActionLeavesOneCentredButton() {
        View second = afterSet().findViewById(R.id.unhappy);
        assertEquals(View.VISIBLE, second.getVisibility());
        // The second thanks screen hides the second button, so its state outlasts one screen.
        revenues thanks = afterSet();
        assertEquals(View.GONE, thanks.findViewById(R.id.unhappy).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) thanks.findViewById(R.id.anbumadi).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // A rule value of 0 means the rule is not set, so rate is centred rather than aligned
        // right.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }

    @Test
    public void closeAndTheSecondButtonWithoutAnAdCloseTheScreen() {
        revenues thanks = afterSet();
        // With no ad waiting, the second button finishes the screen and starts nothing.
        thanks.findViewById(R.id.unhappy).performClick();
        assertTrue(thanks.isFinishing());
        assertNull(shadowOf(thanks).getNextStartedActivity());
        thanks = afterSet();
        thanks.findViewById(R.id.view).performClick();
        assertTrue(thanks.isFinishing());
    }
}
