// Stand-in for the Google ads SDK's obfuscated entry point (no ad network here).
package com.google.android.gms.ads;

import android.content.Context;

public class k {

	private static com.google.android.gms.ads.w.c_2 rewardedVideoAd;

	// initialise
	public static void a(Context context, String appId) {
	}

	// the rewarded-video ad
	public static com.google.android.gms.ads.w.c_2 a(Context context) {
		if (rewardedVideoAd == null) {
			rewardedVideoAd = new com.google.android.gms.ads.w.c_2();
		}
		return rewardedVideoAd;
	}
}
