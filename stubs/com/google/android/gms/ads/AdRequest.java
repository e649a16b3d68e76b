// Stand-in for the ad library's request, which no registry here serves: a Builder whose a()
// makes the request that loadAd takes.
package com.google.android.gms.ads;

/**
 * Requests here carry no settings.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
