// Stand-in for the AppBrain SDK's ad ids.
package com.appbrain;

public enum b_2 {
	f
}
