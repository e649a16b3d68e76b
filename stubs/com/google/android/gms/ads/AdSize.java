// Stand-in for the ad library's banner sizes, which no registry here serves: the one size
// MainActivity asks for.
package com.google.android.gms.ads;

/**
 * Carries no dimensions here.
 */
public final class AdSize {
    public static final AdSize a = new AdSize();

    private AdSize() {
    }
}
