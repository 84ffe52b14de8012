// Stand-in for the Google ads SDK's ad listener.
package com.google.android.gms.ads;

public abstract class b_2 {

	// the ad was closed
	public void a() {
	}
}
