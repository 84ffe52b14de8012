/*
 * Estimates the screen diagonal in whole inches, rounded up, from the default display's pixel size
 * and per-axis dpi, storing width and height in static fields along the way.
 */
package com.obrovio;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenInfo{
	
	static int screenWidth;
	static int screenHeight;
	
	public static int getScreenDiagonal(Context context){
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		float yInches = screenHeight/displayMetrics.ydpi;
		float xInches = screenWidth/displayMetrics.xdpi;
		
		// Example: 1080x1920 at 480 dpi gives 2.25 by 4 inches, a diagonal near 4.59, returned as
		// 5.
		return (int) Math.ceil( Math.sqrt(xInches*xInches + yInches*yInches) );
	}
}
