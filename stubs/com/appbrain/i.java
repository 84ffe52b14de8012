// Stand-in for the AppBrain SDK's interstitial builder: showing succeeds once preloaded.
package com.appbrain;

import android.content.Context;

public class i {

	private boolean preloaded;

	// builder
	public static i b() {
		return new i();
	}

	// ad id
	public i a(b_2 adId) {
		return this;
	}

	// preload
	public void a(Context context) {
		preloaded = true;
	}

	// show
	public boolean b(Context context) {
		return preloaded;
	}
}
