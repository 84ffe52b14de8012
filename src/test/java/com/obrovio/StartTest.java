/*
 * Launches the app from scratch and checks the 11x11 list it opens. The list has three rows titled
 * in descending order, each row's status and best time are printed, and one launch is counted.
 */
package com.obrovio;

import static com.obrovio.Screens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher and prints what the 11x11 list shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startOpensTheListOfBundledPuzzles() {
		Tab2Activity list = startApp();
		int rows = list.gridView.getAdapter().getCount();
		assertEquals(3, rows);
		for (int i = 0; i < rows; i++) {
			View row = row(list, i);
			int icon = shadowOf(((ImageView) row.findViewById(R.id.puzzle_status_image)).getDrawable()).getCreatedFromResId();
			String state = icon == R.drawable.ic_action_done ? "solved" : icon == R.drawable.ic_editor_mode_edit ? "started" : "new";
			System.out.println("row " + i + ": " + text(row, R.id.puzzle_title) + " | " + state + " | best " + text(row, R.id.timeTxt));
			// The titles descend, so row 0 is EN_003 and row 2 is EN_001.
			assertEquals("EN_00" + (rows - i), text(row, R.id.puzzle_title));
		}
		// Only StartActivity's StatsStore construction ran, so exactly one launch is counted.
		assertEquals(1, StatsStore.getUsageCount(app()));
	}
}
