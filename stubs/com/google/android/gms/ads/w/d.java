// Stand-in for the Google ads SDK's rewarded-video listener.
package com.google.android.gms.ads.w;

public interface d {

	// rewarded
	void a(b_2 reward);

	void a0();

	void b0();

	// closed
	void Y();

	// failed to load
	void c(int errorCode);

	void e0();

	void E();

	void onRewardedVideoCompleted();
}
