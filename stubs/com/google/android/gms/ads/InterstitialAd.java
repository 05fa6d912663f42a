package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's ads library, which is not served here: it fetches and shows no ad.
 */
public class InterstitialAd
{
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Empty in this stub; the library's loadAd fetches an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void show() {
	}
}
