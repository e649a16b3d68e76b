// Stand-in for the ad library's start-up call, which no registry here serves: there is nothing
// to start.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * initialize ignores both its arguments.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
