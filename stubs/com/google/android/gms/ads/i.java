// Stand-in for the Google ads SDK's interstitial ad: loading marks it loaded, showing uses it up
// and reports it closed to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class i {

	private b_2 listener;
	private boolean loaded;

	public i(Context context) {
	}

	public void a(String adUnitId) {
	}

	public void a(b_2 listener) {
		this.listener = listener;
	}

	// load
	public void a(d request) {
		loaded = true;
	}

	// loaded?
	public boolean b() {
		return loaded;
	}

	// show
	public void c() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.a();
		}
	}
}
