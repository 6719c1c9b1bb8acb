/* Stand-in for Google Mobile Ads (an ad service, not served here): shows no ads. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** Loads at once when the device is online and fails to load offline; when shown it reports itself shown, then dismissed, on the main thread. */
public final class InterstitialAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            MAIN.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError()));
        } else {
            MAIN.post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback == null) {
            return;
        }
        final FullScreenContentCallback shown = callback;
        shown.onAdShowedFullScreenContent();
        shown.onAdImpression();
        MAIN.post(shown::onAdDismissedFullScreenContent);
    }
}
