// Stand-in for the Google ads SDK's rewarded-video ad: loading marks it loaded; showing uses it up
// and reports a video watched to its end: completed, rewarded, then closed.
package com.google.android.gms.ads.w;

public class c_2 {

	private d listener;
	private boolean loaded;

	public void a(d listener) {
		this.listener = listener;
	}

	// load
	public void a(String adUnitId, com.google.android.gms.ads.d request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		listener.onRewardedVideoCompleted();
		listener.a(new b_2());
		listener.Y();
	}
}
