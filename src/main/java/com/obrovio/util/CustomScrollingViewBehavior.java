/*
 * Coordinator layout behavior that tracks whether the nested-scrolling list has left its top, and
 * on each change calls u.a with the recorded AppBarLayout and either the toolbar_elevation
 * dimension or zero. The app bar is captured in a, which also registers the behavior as a
 * layout-change listener on the parent. onNestedPreScroll then watches the RecyclerView,
 * unwrapping it from a b.o.a.c_2 target, and the scrolled flag limits updates to transitions. Any
 * layout change resets both the applied value and the flag.
 */
package com.obrovio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.g.l.u;

import com.obrovio.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Raises the elevation of the {@link AppBarLayout} while the
 * scrolled {@link RecyclerView} is not at its top.
 */
public class CustomScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior
        implements View.OnLayoutChangeListener {

    /**
     * The dependency captured in a; until it is set, applyElevation does nothing.
     */
    private View appBar;
    /**
     * When false, scroll tracking is skipped and layout changes apply the raised value instead of
     * zero.
     */
    private boolean enabled = true;
    /**
     * True once the last handled scroll found that the list could scroll up; it makes
     * applyElevation run only when this state changes.
     */
    private boolean scrolled;

    public CustomScrollingViewBehavior() {
        super();
    }

    public CustomScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {

        if (enabled) {
            // The target may wrap the RecyclerView as its first child
            if (target instanceof b.o.a.c_2) {
                b.o.a.c_2 wrapper = (b.o.a.c_2) target;

                // Only a first child that is a RecyclerView replaces the target; otherwise the
                // original target goes on to the checks and to super.
                if (wrapper.getChildCount() > 0 &&
                        wrapper.getChildAt(0) instanceof RecyclerView) {
                    // Change the target to the RecyclerView
                    target = wrapper.getChildAt(0);
                }
            }

            if (target instanceof RecyclerView) {
                // Raise the elevation only while the list can still scroll back up
                if (!((RecyclerView) target).canScrollVertically(-1)) {
                    // At the top, the value is cleared only if it was raised before, so repeated
                    // scroll events at the top make no further calls.
                    if (scrolled) {
                        ViewGroup parent = (ViewGroup) child.getParent();
                        // applyElevation is skipped while the child has no parent, but the flag
                        // below is still updated.
                        if (parent != null) {
                            applyElevation(false, child.getContext());
                        }
                    }
                    scrolled = false;
                } else {
                    if (!scrolled) {
                        ViewGroup parent = (ViewGroup) child.getParent();
                        if (parent != null) {
                            applyElevation(true, child.getContext());
                        }
                    }
                    scrolled = true;
                }
            }
        }

        // Super receives the unwrapped RecyclerView when one was found, not the original target.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    /**
     * Registers this behavior as a layout listener on the parent and keeps the last AppBarLayout
     * dependency seen, then returns super's result.
     */
    @Override
    public boolean a(CoordinatorLayout parent, View child, View dependency) {
        parent.addOnLayoutChangeListener(this);

        if (dependency instanceof AppBarLayout) {
            appBar = dependency;
        }

        return super.a(parent, child, dependency);
    }

    /**
     * Accepts any nested scroll whose axes equal exactly SCROLL_AXIS_VERTICAL and defers to super
     * for all other axes.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * With enabled true, this applies zero and marks the list unscrolled, so the next scroll away
     * from the top raises it again.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reset the elevation whenever the layout changes
        applyElevation(!enabled, v.getContext());
        scrolled = !enabled;
    }

    private void applyElevation(boolean shouldRaise, Context context) {
        final float elevation;

        if (appBar == null) {
            return;
        }

        if (shouldRaise) {
            // getDimension returns the resource value converted to pixels for the current display.
            elevation = getToolbarElevation(context);
        } else {
            // No elevation at all
            elevation = 0;
        }

        u.a(appBar, elevation);
    }

    private static float getToolbarElevation(Context context) {
        return context.getResources().getDimension(R.dimen.toolbar_elevation);
    }
}
