// Stand-in for the ad library's banner view, which no registry here serves: an empty view with
// the members MainActivity calls. No ad is served, so every load reports a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Unit ID and size are ignored, and the view draws nothing.
 */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public void c() {
        listener = null;
    }
}
