// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads), which is not served here:
// an ad request; its Builder takes keywords, which no ad network here reads.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
