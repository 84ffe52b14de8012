// Stand-in for the Google ads SDK's reward of a rewarded video.
package com.google.android.gms.ads.w;

public class b_2 {
}
