/*
 * Checks the ad placements, whose rules are published into the in-memory settings database as
 * comma-separated strings. The four rule arguments of Screens.publish go to the start, scroll,
 * thanks and close placements. Each test clears the shared state and installs Play services first.
 * An ad counts as shown once the judgments screen has run to its end and handed its result back.
 */
package com.jalvetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    static final String RULE = "5,1000,3,0,1,100,word,unit-1";

    @Before
    public void setUp() {
        Screens.reset();
        Screens.playServices();
    }

    @Test
    public void startAdShowsWhenJudgmentsEndsAndCountsUpToItsLimit() {
        Screens.publish(7, "1,1000,3,0,1,100,word,unit-1", "", "", "");
        framework gallery = Screens.start();
        judgments screen = Screens.judge(gallery);
        // The text view is the first child of the layout that fills the content root.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertFalse(text.getText().toString().isEmpty());
        assertEquals(screen.getIntent().getStringExtra("rainfall"), text.getText().toString());
        assertFalse(spirit.shownKey.isEmpty());
        assertEquals(1, spirit.shownCount(gallery, spirit.shownKey));

        // A second start opens no screen, so under this rule the start placement does not show
        // again.
        assertNull(shadowOf(Screens.start()).getNextStartedActivity());
    }

    @Test
    public void scrollAdShowsAfterTheConfiguredItems() {
        Screens.publish(7, "", RULE, "", "");
        framework gallery = Screens.start();
        assertNull(shadowOf(gallery).peekNextStartedActivity());
        Gallery items = gallery.findViewById(R.id.terrier);
        // Asks the adapter for views, as scrolling would, wrapping round the items, until some
        // screen is started or 20 views have been made.
        for (int i = 0; i < 20 && shadowOf(gallery).peekNextStartedActivity() == null; i++) {
            items.getAdapter().getView(i % items.getCount(), null, items);
        }
        Screens.judge(gallery);
        assertEquals(1, spirit.shownCount(gallery, spirit.shownKey));
    }

    @Test
    public void placementsPastTheirRulesShowNothing() {
        // Each rule changes one field of RULE: a zero, a 5, a non-numeric or blank value, or a
        // dropped last field.
        String[] rules = {"0,1000,3,0,1,100,word,unit-1", "5,1000,0,0,1,100,word,unit-1",
            "5,1000,3,0,1,0,word,unit-1", "5,1000,3,5,1,100,word,unit-1", "5,1000,3,0,1,100,word",
            "5,1000,3,x,1,100,word,unit-1", "5,1000,3,0,x,100,word,unit-1", "5,1000,3,0,1, ,word,unit-1"};
        for (int i = 0; i < rules.length; i++) {
            // A new version for each rule, from 10 upward, so that each publish replaces the saved
            // settings.
            Screens.publish(10 + i, rules[i], "", "", "");
            assertNull(rules[i], shadowOf(Screens.start()).getNextStartedActivity());
        }
    }

    @Test
    public void takeChanceShowsEveryIntervalChanceAfterTheOffsetOnes() {
        Context context = RuntimeEnvironment.getApplication();
        spirit.init(context);
        boolean[] shown = new boolean[8];
        for (int i = 0; i < shown.length; i++) {
            // Offset 2 and interval 3 make the counter pass at 5 and at 8, the fifth and eighth
            // calls. maxRound 0 holds because the celebrate count is still 0.
            shown[i] = spirit.takeChance(context, "unrolled", 2, 3, 0);
        }
        assertArrayEquals(new boolean[] {false, false, false, false, true, false, false, true}, shown);
    }

    @Test
    public void secondButtonShowsTheWaitingAdThenTheScreenCloses() {
        // Only the close placement gets a rule.
        Screens.publish(7, "", "", "", RULE);
        framework gallery = Screens.start();
        gallery.findViewById(R.id.terrain).performClick();
        ActivityController<revenues> controller = Screens.follow(gallery, revenues.class);
        revenues thanks = controller.get();
        thanks.findViewById(R.id.unhappy).performClick();
        assertFalse(thanks.isFinishing());
        // Pausing the thanks screen before judgments runs matches Android, which pauses the caller
        // while the started screen is in front.
        controller.pause();
        Screens.judge(thanks);
        controller.resume();
        assertEquals(1, spirit.shownCount(thanks, spirit.shownKey));
        // Once the ad has shown on return, the screen is finishing.
        assertTrue(thanks.isFinishing());
    }
}
