// Stand-in for androidx's CoordinatorLayout: a plain view group.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

	public CoordinatorLayout(Context context) {
		super(context);
	}
}
