// Stand-in for the ads SDK's AdListener (com.google.android.gms.ads), which is not served here:
// the callbacks that the app's ad placements listen to, doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
