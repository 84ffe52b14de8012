/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL, capitalising through a
 * helper that uppercases the first letter of each whitespace-separated word.
 */
package com.obrovio;

import android.os.Build;
import android.text.TextUtils;

public class DeviceName {
	  
	  @SuppressWarnings("unused")
	public static String getDeviceName() {
	    String manufacturer = Build.MANUFACTURER;
	    String model = Build.MODEL;	    
	    // Example: manufacturer "abc" and model "abc x1" give "Abc X1"; model "x1" gives "Abc x1".
	    if (model.startsWith(manufacturer)) {
	      return capitalize(model);
	    } 
	    else if(manufacturer.equalsIgnoreCase("HTC"))  
	    {    
	    	return "HTC "+model;    
	    }    
	    else {
	      return capitalize(manufacturer) + " " + model;
	    }
	  }

	
	  /**
	   * Empty or null input comes back unchanged; non-letters before a word keep the flag set, so
	   * "1ab cd" becomes "1Ab Cd".
	   */
	  private static String capitalize(String s) {
	    if (TextUtils.isEmpty(s)) {
	      return s;
	    }
	    char[] arr = s.toCharArray();
	    boolean capitalizeNext = true;
	    String phrase = "";
	    for (char c : arr) {
	      if (capitalizeNext && Character.isLetter(c)) {
	        phrase += Character.toUpperCase(c);
	        capitalizeNext = false;
	        continue;
	      } else if (Character.isWhitespace(c)) {
	        capitalizeNext = true;
	      }
	      phrase += c;
	    }
	    return phrase;
	  }
}
