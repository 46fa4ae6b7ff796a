// Stand-in for the ad SDK's InterstitialAd: there is no ad server here, so no ad is ever loaded
// and show() is never reached by a caller that checks isLoaded() first.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false; the SDK's gives true once an ad loads.
		return false;
	}

	public void show() {
	}
}
