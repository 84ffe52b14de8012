// Stand-in for the Google ads SDK's ad request and its builder.
package com.google.android.gms.ads;

public class d {

	public static class a_2 {

		// test device
		public a_2 b(String deviceId) {
			return this;
		}

		// build
		public d a() {
			return new d();
		}
	}
}
