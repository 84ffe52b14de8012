// Stand-in for androidx's obfuscated ViewCompat: sets a view's elevation.
package b.g.l;

import android.view.View;

public class u {

	public static void a(View view, float elevation) {
		view.setElevation(elevation);
	}
}
