// Stand-in for androidx's RecyclerView: a plain view group whose scroll range is its content's height.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {

	public RecyclerView(Context context) {
		super(context);
	}

	@Override
	protected int computeVerticalScrollRange() {
		int bottom = getHeight();
		for (int i = 0; i < getChildCount(); i++) {
			bottom = Math.max(bottom, getChildAt(i).getBottom());
		}
		return bottom;
	}
}
