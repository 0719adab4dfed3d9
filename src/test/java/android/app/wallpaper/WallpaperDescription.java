// Robolectric 4.18.1's ShadowWallpaperManager names this class of SDK 36, which the SDK 35
// android-all jar lacks; without it no test can reach WallpaperManager. Tests only.
package android.app.wallpaper;

public final class WallpaperDescription {
}
