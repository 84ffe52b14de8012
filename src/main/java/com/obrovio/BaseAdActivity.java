/*
 * Places ads from com.google.android.gms.ads, with a com.appbrain fallback, around navigation and
 * back presses. onCreate builds and requests the static rewarded and interstitial objects shared
 * by every subclass; launchWithAd, showAdIfDue and the back handler showExitAd then decide whether
 * to show one. They share a 15-minute cooldown and a 0 to 9 rotation counter kept in the
 * "adsManager" SharedPreferences, so both persist across activities and restarts. A watch recorded
 * by the rewarded callbacks makes the next launchWithAd, showAdIfDue or showAd call clear it and
 * skip its ad.
 */
package com.obrovio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.i;
import com.google.android.gms.ads.k;

public class BaseAdActivity extends AppCompatActivity implements View.OnTouchListener, com.google.android.gms.ads.w.d {
	/**
	 * Static, so only the first instance in the process resets the stored ad time to 0; now minus
	 * 0 clears every 15-minute check.
	 */
	private static boolean firstRun = true;
	/**
	 * Per instance, unlike the static ad objects: set by a(...) and onRewardedVideoCompleted, then
	 * read and cleared in Y().
	 */
	protected boolean rewardEarned = false;
	/**
	 * Static and shared by every subclass; each onCreate replaces both with objects built with the
	 * new activity.
	 */
	static com.google.android.gms.ads.w.c_2 rewardedVideoAd;
	static i interstitialAd;
	private com.appbrain.i appBrain;
	static long adsCounter = 0;
	
	@Override
	public void onBackPressed() {
		showExitAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		try {
			k.a(this, getString(R.string.ADMOB_APP_ID));
		
			rewardedVideoAd = k.a(this);
			rewardedVideoAd.a(this);
			loadRewardedVideo();
			
			if (firstRun) {
				setLastAdTime(this, 0L);
				firstRun = false;
			}					

			com.appbrain.e.a(this);
			com.appbrain.e.a("384338ac1bfd8d23");
			appBrain = com.appbrain.i.b();
			appBrain.a(com.appbrain.b_2.f);
			appBrain.a(this);
			
			// Create the interstitial.
			interstitialAd = new i(this);
			interstitialAd.a(getString(R.string.interstitial));

			interstitialAd
					.a(new com.google.android.gms.ads.b_2() {
						@Override
						public void a() {
							loadInterstitial();
						}
					});
			
			loadInterstitial();
		}catch(Exception e) {}
	}
	
	void loadRewardedVideo() {
		rewardedVideoAd.a(getString(R.string.ADMOB_REWARD_VIDEO_OD), new com.google.android.gms.ads.d.a_2().a());
	}

	/**
	 * Sets rewardEarned and adds one to the persisted watch count (4 becomes 5); the watched flag
	 * set here is what lets the next ad path skip its ad.
	 */
	@Override
	public void a(com.google.android.gms.ads.w.b_2 reward) {
		rewardEarned = true;		
		long video = StatsStore.getVideoWatchCount(BaseAdActivity.this);
		StatsStore.setVideoWatchCount(BaseAdActivity.this, video+1);
		StatsStore.setVideoWatched(BaseAdActivity.this,true);
		
	}

	@Override
	public void a0() {
	}

	@Override
	public void b0() {
	}

	/**
	 * Without a reward since the last Y, shows the sorry_left toast and clears the watched flag;
	 * with one, just resets rewardEarned so the next round starts false. Either way a new rewarded
	 * request is made.
	 */
	@Override
	public void Y() {		
		if (!rewardEarned) {
			DialogUtils.showToast(BaseAdActivity.this, getString(R.string.sorry_left), R.drawable.danger);	
			StatsStore.setVideoWatched(BaseAdActivity.this,false);
		} else {
			rewardEarned = false;
		}				
		loadRewardedVideo();
	}

	@Override
	public void c(int errorCode) {
	}	

	@Override
	public void e0() {
	}
		
	/**
	 * Starts the intent in every normal path and may try an ad after it. A recorded video watch is
	 * checked first: the flag is cleared and no ad follows. Ratings above 2, a stored 0 included,
	 * then face the usage, network and cooldown gates.
	 */
	public void launchWithAd(Intent intent) {	
		int nextAd = -1;
		try {
			long usageCount = StatsStore.getUsageCount(this);	
			long storeRating = StatsStore.getStoreRating(this);
			
			long lastAdTime = getLastAdTime(this);			
			long nowTime = System.currentTimeMillis();
			long interval = (nowTime-lastAdTime);
			
			// A stored 0 is treated as 100, so such users also pass the storeRating>2 test below.
			if (storeRating==0) {
				storeRating=100;
			}
			
			if (StatsStore.isVideoWatched(this)) {
				StatsStore.setVideoWatched(this,false);
				startActivity(intent);
				return;
			}			
			
			// For these users no ad is shown when the usage count is 0, there is no network, or
			// less than 15 minutes (900000 ms) have passed. For storeRating 1 or 2 these gates are
			// skipped.
			if(storeRating>2 || storeRating==0) {
				if (usageCount==0 || !DialogUtils.isNetworkAvailable(this)) {
					startActivity(intent);
					return;
				} else if(interval<15*60*1000) {		
					startActivity(intent);
					return;
				}
			}	

			// Stamped and advanced before the every-fourth-usage check, so a skipped ad there
			// still restarts the 15-minute cooldown and uses up a counter step.
			setLastAdTime(this, nowTime);			
			nextAd = nextAdsCounter(this, true);

			if (usageCount>0 && usageCount%4==0) {
				startActivity(intent);
				return;
			}
		
			// Counters 1, 2, 3 and 5 try the interstitial then the com.appbrain call, 7 only the
			// interstitial, and 4, 6, 8, 9 and 0 show nothing. Example: stored 4 advances to 5, so
			// case 5 runs.
			switch (nextAd) {
			case 1:
				startActivity(intent);
				if(interstitialAd.b()) {
					interstitialAd.c();
					break;
				}else { // Try with AppBrain
					com.appbrain.e.a().a(this);
				}				
				break;
			case 2:		
				try {
					startActivity(intent);
					if(interstitialAd.b()) {
						interstitialAd.c();
					}else {
						com.appbrain.e.a().a(this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}		
				break;	
			case 3:
				startActivity(intent);
				if(interstitialAd.b()) {
					interstitialAd.c();
					break;
				}else { // Try with AppBrain
					com.appbrain.e.a().a(this);
				}	
				break;	
			case 5:
				startActivity(intent);
				if(interstitialAd.b()) {
					interstitialAd.c();
					break;
				}else { // Try with AppBrain
					com.appbrain.e.a().a(this);
				}	
				break;	
			case 7:		
				startActivity(intent);
				if(interstitialAd.b()) {
					interstitialAd.c();
				}
				break;
			default:		
				startActivity(intent);
				break;
			}
		}catch(Exception e) {
			e.printStackTrace();
			// each case of the switch has started the intent before its ad call
			if (nextAd < 0) {
				startActivity(intent);
			}
		}
	}	

	private void loadInterstitial() {
		// Requests a new interstitial, the second request with the test device.

		com.google.android.gms.ads.d adRequest = new com.google.android.gms.ads.d.a_2().b("F3D13268EBA07AC59445F01AAA289BB7")
				.a();

		interstitialAd.a(new com.google.android.gms.ads.d.a_2().a());
		interstitialAd.a(adRequest);
	}

	public static void showInterstitialIfReady() {
		if (interstitialAd.b()) {
			interstitialAd.c();
		}
	}

	/**
	 * With shouldShowAd true the cooldown is ignored; with false a call inside it returns.
	 * Otherwise it stamps the time and maps the advanced counter to a showAd kind: 1, 5, 6, 9 to
	 * 1; 2, 7 to 2; 3, 8 to 3; 4 to 4; 0 to 0.
	 */
	public void showAdIfDue(boolean shouldShowAd) {
		try {
			long nowTime = System.currentTimeMillis();
            long lastAdTime = getLastAdTime(this);

            if (StatsStore.isVideoWatched(BaseAdActivity.this)) {
				StatsStore.setVideoWatched(BaseAdActivity.this,false);
				return;
			}
            
            if(nowTime-lastAdTime<15*60*1000) {
            	if (shouldShowAd) {
            		
            	} else {
            		return;
            	}            	
            }

		setLastAdTime(this, nowTime);

		switch (nextAdsCounter(BaseAdActivity.this, true)) {
			case 1:
			case 5:
			case 6:
			case 9:
				showAd(1);
				break;
			case 2:
			case 7:
				showAd(2);
				break;
			case 3:
			case 8:
				showAd(3);
				break;
			case 4:
				showAd(4);
				break;
			default:
				showAd(0);
				break;
		}
	        
		}catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	protected long getLastAdTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("adsManager", Context.MODE_PRIVATE);
		return prefs.getLong("adsTime", 0L);
	}
	
	protected void setLastAdTime(Context context, long adTime) {
		SharedPreferences prefs = context.getSharedPreferences("adsManager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("adsTime", adTime);
		editor.apply();
	}
	
	// Reads the ad rotation counter (0..9) and optionally advances it
	private int nextAdsCounter(Context context, boolean incr) {
		SharedPreferences prefs = context.getSharedPreferences("adsManager", Context.MODE_PRIVATE);
		adsCounter = prefs.getLong("adsCounter", 0L);
		SharedPreferences.Editor editor = prefs.edit();
		if (incr) {
			adsCounter++;
			// Example: stored 9 becomes 10 and wraps to 0, so successive calls cycle 1 to 9, then
			// 0.
			if (adsCounter>9) adsCounter = 0;
			editor.putLong("adsCounter", adsCounter);
			editor.apply();
		}
		return (int) adsCounter;
	}
	
	/**
	 * Kinds 0 to 3 and any other value try the interstitial first and fall back to appBrain.b;
	 * kind 4 calls appBrain.b first and tries the interstitial only when it returns false.
	 */
	private void showAd(int nextAd) {		
		if (StatsStore.isVideoWatched(BaseAdActivity.this)) {
			StatsStore.setVideoWatched(BaseAdActivity.this,false);
			return;
		}
		
		switch (nextAd) {
			case 0:
				if(interstitialAd.b()) {					
					interstitialAd.c();
					break;
				}
				appBrain.b(BaseAdActivity.this);
				break;
			case 1:
				if(interstitialAd.b()) {					
					interstitialAd.c();
					break;
				}
				appBrain.b(BaseAdActivity.this);	
				break;
			case 2:
				if(interstitialAd.b()) {					
					interstitialAd.c();
					break;
				}			
				appBrain.b(BaseAdActivity.this);
				break;	
			case 3:
				if(interstitialAd.b()) {					
					interstitialAd.c();
					break;
				}
				appBrain.b(BaseAdActivity.this);
				break;
			case 4:
				if(!appBrain.b(BaseAdActivity.this)) { // Try with AppBrain first
					if(interstitialAd.b()) {					
						interstitialAd.c();
						break;
					}
				}
				break;
			default:
				if(interstitialAd.b()) {
					interstitialAd.c();
					break;
				}
				if(!appBrain.b(BaseAdActivity.this)) {
					appBrain.b(BaseAdActivity.this);
				}
				break;
		}
	}
	
	@Override
	public void onRewardedVideoCompleted() {
		rewardEarned = true;
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();		
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	

	@Override
	public void E() {
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {		
		return false;
	}	
	
	/**
	 * Inside the 15-minute cooldown it just goes back. Otherwise only usage counts above 1
	 * divisible by 3 stamp the time and read the counter without advancing it: 1 goes back, then
	 * tries the interstitial or appBrain.b; 2 tries the interstitial only if appBrain.b returns
	 * true; other values show nothing before going back.
	 */
	public void showExitAd() {
		try {
			long lastAdTime = getLastAdTime(this);			
			long nowTime = System.currentTimeMillis();
			long interval = (nowTime-lastAdTime);
			
			if(interval<15*60*1000) {
				super.onBackPressed();
				return;
			}
			
			long usageCount = StatsStore.getUsageCount(this);
			if(usageCount>1 && usageCount%3==0 ) {
				setLastAdTime(this, nowTime);
				int nextAd = nextAdsCounter(this, false);
				switch (nextAd) {
					case 0:
						break;
					case 1:
						super.onBackPressed();
						if(interstitialAd.b()) {
							interstitialAd.c();
							return;
						}
						appBrain.b(this);
						return;
					case 2:
						if(appBrain.b(this)) {	// Try with AppBrain					
							if(interstitialAd.b()) {					
								interstitialAd.c();
								break;
							}
						}		
						break;	
					default:
						break;
				}
			}
			super.onBackPressed();
		}catch(Exception e) {
			super.onBackPressed();
		}
	}	
	
}
