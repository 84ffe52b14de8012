// Stand-in for the AppBrain SDK's entry point (no ad network here).
package com.appbrain;

import android.content.Context;

public class e {

	// init
	public static void a(Context context) {
	}

	public static void a(String id) {
	}

	public static Interstitial a() {
		return new Interstitial();
	}

	public static class Interstitial {

		// show an interstitial: nothing to show without the network
		public void a(Context context) {
		}
	}
}
