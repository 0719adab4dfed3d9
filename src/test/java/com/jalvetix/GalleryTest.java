/*
 * Tests the wallpaper gallery screen. Its items come from the sudhi name array, resolved to
 * drawables. Selecting an item fills the voip preview. The terrain button sets the wallpaper and
 * opens the thanks screen, pepsi saves to Downloads after a storage permission request, and today
 * shares through a FileProvider. Images are told apart by the colour of their top-left pixel.
 */
package com.jalvetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    framework gallery;

    @Before
    public void setUp() {
        Screens.reset();
        gallery = Screens.start();
    }

    int[] fullImages() {
        String[] names = gallery.getResources().getStringArray(R.array.sudhi);
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // getIdentifier gives 0 for a name with no drawable in the app's package.
            ids[i] = gallery.getResources().getIdentifier(names[i], "drawable", gallery.getPackageName());
        }
        return ids;
    }

    int previewColour() {
        ImageView preview = gallery.findViewById(R.id.voip);
        // Compares images by one pixel, which only works where the images differ at (0, 0).
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    int colour(int image) {
        return BitmapFactory.decodeResource(gallery.getResources(), image).getPixel(0, 0);
    }

    byte[] bytes(InputStream in) throws IOException {
        // try-with-resources closes the given stream once it has been read.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    void select(int position) {
        ((Gallery) gallery.findViewById(R.id.terrier)).setSelection(position);
        // Idles the main looper so that work posted by the selection runs before any check.
        Screens.idle();
    }

    @Test
    public void startShowsEveryWallpaperWithTheFirstInThePreview() {
        Gallery items = gallery.findViewById(R.id.terrier);
        assertEquals(fullImages().length, items.getCount());
        assertEquals(0, items.getSelectedItemPosition());
        assertEquals(colour(fullImages()[0]), previewColour());
    }

    @Test
    public void selectingAnItemShowsItsImage() {
        select(2);
        assertEquals(colour(fullImages()[2]), previewColour());
        assertTrue(colour(fullImages()[2]) != colour(fullImages()[0]));
    }

    @Test
    public void setMakesTheSelectedImageTheWallpaperAndOpensThanks() {
        select(1);
        gallery.findViewById(R.id.terrain).performClick();
        // Robolectric's wallpaper shadow keeps the bitmap last set for the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colour(fullImages()[1]), wallpaper.getPixel(0, 0));
        revenues thanks = Screens.follow(gallery, revenues.class).get();
        assertFalse(((TextView) thanks.findViewById(R.id.diffs)).getText().toString().isEmpty());
    }

    @Test
    public void saveAsksForStorageThenSavesTheImageToDownloads() throws IOException {
        select(2);
        gallery.findViewById(R.id.pepsi).performClick();
        String[] asked = shadowOf(gallery).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Nothing is written before the permission is granted.
        assertEquals(0, downloads.listFiles().length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The permission is granted in the shadow first, then reported, as Android does after the
        // user answers.
        gallery.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        File[] saved = downloads.listFiles();
        assertEquals(1, saved.length);
        String name = gallery.getResources().getStringArray(R.array.sudhi)[2];
        assertTrue(saved[0].getName().contains(name));
        byte[] image = bytes(gallery.getResources().openRawResource(fullImages()[2]));
        assertArrayEquals(image, bytes(new FileInputStream(saved[0])));

        // The save is also registered through a content resolver insert. The first recorded insert
        // carries the file path, an image MIME type and a date taken.
        ContentValues row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved[0].getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(row.getAsString(MediaStore.MediaColumns.MIME_TYPE).startsWith("image/"));
        assertTrue(row.containsKey(MediaStore.Images.ImageColumns.DATE_TAKEN));

        revenues thanks = Screens.follow(gallery, revenues.class).get();
        // The thanks text ends with the saved file's name.
        assertTrue(((TextView) thanks.findViewById(R.id.diffs)).getText().toString().endsWith(saved[0].getName()));

        // Saving again leaves the first file with the same bytes.
        gallery.findViewById(R.id.pepsi).performClick();
        assertArrayEquals(image, bytes(new FileInputStream(saved[0])));
    }

    @Test
    public void refusedStorageSavesNothing() {
        gallery.findViewById(R.id.pepsi).performClick();
        String[] asked = shadowOf(gallery).getLastRequestedPermission().requestedPermissions;
        gallery.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles().length);
        // Takes whatever one screen was started, if any; nothing follows it, so a refusal leads to
        // no further screen.
        shadowOf(gallery).getNextStartedActivity();
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSelectedImageThroughTheFileProvider() throws IOException {
        // Granting ahead lets the share go on without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(1);
        gallery.findViewById(R.id.today).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name, which the app's FileProvider uses.
        assertEquals("com.jalvetix", image.getAuthority());
        assertEquals("image/png", send.getType());
        InputStream shared = gallery.getContentResolver().openInputStream(image);
        // Reading the shared uri back through the content resolver gives the selected image,
        // checked by its first pixel.
        assertEquals(colour(fullImages()[1]), BitmapFactory.decodeStream(shared).getPixel(0, 0));
    }
}
