// Stand-in for material's AppBarLayout (material is not served here): a plain view group and its
// scrolling behaviour, which depends on an AppBarLayout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout extends LinearLayout {

	public AppBarLayout(Context context) {
		super(context);
	}

	public static class ScrollingViewBehavior {

		public ScrollingViewBehavior() {
		}

		public ScrollingViewBehavior(Context context, AttributeSet attrs) {
		}

		public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
		}

		public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
			return false;
		}

		// layoutDependsOn
		public boolean a(CoordinatorLayout parent, View child, View dependency) {
			return dependency instanceof AppBarLayout;
		}
	}
}
