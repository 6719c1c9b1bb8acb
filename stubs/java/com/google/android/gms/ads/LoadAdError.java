/* Stand-in for Google Mobile Ads (an ad service, not served here): shows no ads. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
