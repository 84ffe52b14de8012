/*
 * Plays the game screen as a user would. open() goes from the launcher to the list and taps the
 * EN_001 row. select and key click grid cells and keys, and fill enters a letter for each number
 * through the first cell holding it. Cells are read through fresh adapter views, so each check
 * sees the adapter's current letters and backgrounds.
 */
package com.obrovio;

import static com.obrovio.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.obrovio.model.Puzzle;

/** The game screen, opened from the list as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity open() {
		return game(tap(startApp(), EN_001_ROW));
	}

	static View cell(MainActivity m, int position) {
		// A null convertView makes the adapter build a new view from its current state.
		return m.gridView.getAdapter().getView(position, null, m.gridView);
	}

	static void select(MainActivity m, int position) {
		m.gridView.performItemClick(cell(m, position), position, position);
	}

	static void key(MainActivity m, String letter) {
		// Maps a letter to its key position, e.g. Q gives 16, matching KEYS.
		int k = letter.toUpperCase().charAt(0) - 'A';
		// The keyboard listener never reads the view, so null will do.
		m.keyboard.performItemClick(null, k, k);
	}

	/** Enters every number's letter, the one of wrongNumber as "Q" (or "Z" where Q is right). */
	static void fill(MainActivity m, String wrongNumber) {
		Puzzle p = m.puzzle;
		for (int i = 0; i < 121; i++) {
			String n = p.getNumbers()[i];
			if (!n.equals("*") && firstOf(p, n) == i) {
				select(m, i);
				String right = p.getSolution()[i];
				// The wrong number gets Q, or Z when its right letter is Q, so it is wrong in
				// every case; a null wrongNumber makes every letter right.
				key(m, !n.equals(wrongNumber) ? right : right.equalsIgnoreCase("Q") ? "Z" : "Q");
			}
		}
	}

	static int firstOf(Puzzle p, String number) {
		return java.util.Arrays.asList(p.getNumbers()).indexOf(number);
	}

	@Test
	public void gridShowsThePuzzle() {
		MainActivity m = open();
		Puzzle p = m.puzzle;
		assertEquals(11, m.gridView.getNumColumns());
		assertEquals(121, m.gridView.getAdapter().getCount());
		for (int i = 0; i < 121; i++) {
			View c = cell(m, i);
			String start = p.getStart()[i].trim();
			// A start of "0" marks a black cell; every other cell shows its start letter
			// upper-cased and its number.
			if (start.equals("0")) {
				assertEquals(R.drawable.bordergrid_black, shadowOf(c.getBackground()).getCreatedFromResId());
			} else {
				assertEquals(start.toUpperCase(), text(c, R.id.lettera_txt).trim());
				assertEquals(p.getNumbers()[i], text(c, R.id.num_txt));
			}
		}
		assertEquals(p.getClues().length, ((android.widget.ListView) m.findViewById(R.id.cluesList)).getAdapter().getCount());
	}

	@Test
	public void aLetterFillsEveryCellOfTheSelectedNumber() {
		MainActivity m = open();
		Puzzle p = m.puzzle;
		// With no cell selected, the key is ignored.
		key(m, "Q");
		assertFalse(String.join("", m.gridAdapter.letters).toUpperCase().contains("Q"));
		int black = firstOf(p, "*");
		// A black cell selects nothing, so the key is ignored again.
		select(m, black);
		key(m, "Q");
		assertFalse(String.join("", m.gridAdapter.letters).toUpperCase().contains("Q"));

		// a number of the hint phrase that is still hidden
		String n = null;
		for (String s : p.getPhrase()) {
			// Picks a phrase entry made of digits whose first cell starts blank, so its letter
			// isn't given yet.
			if (s.matches("\\d+") && p.getStart()[firstOf(p, s)].trim().isEmpty()) {
				n = s;
				break;
			}
		}
		int first = firstOf(p, n), other = java.util.Arrays.asList(p.getNumbers()).lastIndexOf(n);
		select(m, first);
		if (other != first) {
			// Other cells of the tapped number get sel1, and the tapped cell gets sel.
			assertEquals(R.drawable.bordergrid_sel1, shadowOf(cell(m, other).getBackground()).getCreatedFromResId());
		}
		assertEquals(R.drawable.bordergrid_sel, shadowOf(cell(m, first).getBackground()).getCreatedFromResId());
		int second = 0;
		// Finds the first cell that is neither black nor of number n.
		while (p.getNumbers()[second].equals("*") || p.getNumbers()[second].equals(n)) {
			second++;
		}
		select(m, second);
		// Tapping a black cell leaves second selected, while first is back at bordergrid_1.
		select(m, black);
		assertEquals(R.drawable.bordergrid_1, shadowOf(cell(m, first).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bordergrid_sel, shadowOf(cell(m, second).getBackground()).getCreatedFromResId());
		select(m, first);
		key(m, "Q");
		for (int i = 0; i < 121; i++) {
			if (p.getNumbers()[i].equals(n)) {
				assertEquals("Q", text(cell(m, i), R.id.lettera_txt));
			}
		}
		// n belongs to the phrase, so the hint shows the newly entered letter.
		assertTrue(text(m.getWindow().getDecorView(), R.id.hintTxt).contains("Q"));
	}

	@Test
	public void aWrongFullGridMarksTheWrongCells() {
		MainActivity m = open();
		String wrong = m.puzzle.getNumbers()[firstBlank(m.puzzle)];
		fill(m, wrong);
		TextView letter = (TextView) cell(m, firstBlank(m.puzzle)).findViewById(R.id.lettera_txt);
		// The full but wrong grid colours the wrong letter red.
		assertEquals(Color.RED, letter.getCurrentTextColor());
		// The status stays 1, as it was set when the row was tapped.
		assertTrue(config().contains(PATH + "*3*11*EN_001*1"));
	}

	static int firstBlank(Puzzle p) {
		// The loop has no upper bound, so it relies on EN_001 having a cell that starts as " ".
		for (int i = 0; ; i++) {
			if (p.getStart()[i].equals(" ")) {
				return i;
			}
		}
	}

	@Test
	public void aRightFullGridIsSolvedWithItsBestTime() {
		// Ten minutes is stored as the best time, so the new time has to beat it.
		StatsStore.saveLong(app(), "EN_001_11.txt", 600000);
		MainActivity m = open();
		fill(m, null);
		assertTrue(config().contains(PATH + "*3*11*EN_001*2"));
		assertEquals(m.getString(R.string.solved), ShadowToast.getTextOfLatestToast());
		long best = StatsStore.getLongValue(app(), "EN_001_11.txt");
		assertTrue(best < 600000);
		Tab2Activity list = startApp();
		// The row time is minutes and two-digit seconds, e.g. 65000 ms gives 1:05.
		assertEquals(String.format("%d:%02d", best / 60000, best / 1000 % 60), text(row(list, EN_001_ROW), R.id.timeTxt));
		ImageView status = (ImageView) row(list, EN_001_ROW).findViewById(R.id.puzzle_status_image);
		assertEquals(R.drawable.ic_action_done, shadowOf(status.getDrawable()).getCreatedFromResId());
	}
}
