// Stand-in for androidx's obfuscated NavUtils: navigates up to the activity's declared parent.
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;

public class f {

	public static void c(Activity activity) {
		Intent up = activity.getParentActivityIntent();
		if (up == null) {
			throw new IllegalArgumentException("No parent activity declared for " + activity.getClass().getSimpleName());
		}
		activity.navigateUpTo(up);
	}
}
