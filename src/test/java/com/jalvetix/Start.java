/*
 * Starts framework as the app would and prints the gallery's item count and names, the selected
 * item, whether the preview holds an image, and the three button labels. It asserts nothing.
 */
package com.jalvetix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app in its host here: launches framework as Android does and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // AsyncTask work runs on the calling thread, so whatever the screen starts ends inside
        // setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        framework screen = Robolectric.buildActivity(framework.class).setup().get();
        // Runs posted work so that the list and the preview are filled before printing.
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = screen.findViewById(R.id.terrier);
        String[] names = screen.getResources().getStringArray(R.array.sudhi);
        System.out.println("gallery items: " + gallery.getCount());
        for (int i = 0; i < gallery.getCount(); i++) {
            System.out.println("  " + i + ": " + names[i]);
        }
        System.out.println("selected: " + names[gallery.getSelectedItemPosition()]);
        System.out.println("preview holds an image: "
                + (((ImageView) screen.findViewById(R.id.voip)).getDrawable() != null));
        for (int id : new int[] {R.id.terrain, R.id.pepsi, R.id.today}) {
            System.out.println("button: " + ((Button) screen.findViewById(id)).getText());
        }
    }
}
