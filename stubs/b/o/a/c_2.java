// Stand-in for an obfuscated androidx view group that may wrap the RecyclerView.
package b.o.a;

import android.content.Context;
import android.widget.FrameLayout;

public class c_2 extends FrameLayout {

	public c_2(Context context) {
		super(context);
	}
}
