/*
 * Runs one codeword game. The puzzle arrives serialized in the intent, and PuzzleGridAdapter draws
 * it as a square grid with as many columns as the puzzle's size. A 26-key letter grid writes into
 * that grid. The grid listener keeps the tapped cell in selectedIndex and its number in
 * selectedNumber. The keyboard listener reads selectedNumber, fills every cell of that number and,
 * once no blank is left, calls checkSolved. A solved grid stores status "2" in the config, keeps
 * the fastest time per puzzle file, and calls showAdIfDue.
 */
package com.obrovio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrovio.data.StorageHelper;
import com.obrovio.grid.HtmlListAdapter;
import com.obrovio.grid.PuzzleGridAdapter;
import com.obrovio.model.Puzzle;

import java.util.Arrays;

/**
 * Game screen for the puzzle in the "codewordObj" extra: tap a numbered cell, then a letter key to
 * fill every cell of that number.
 */
public class MainActivity extends BaseAdActivity {

	/**
	 * split("") yields one single-letter string per letter, so key position 0 is "A" and 25 is
	 * "Z"; the tests pick a key by letter - 'A'.
	 */
	static final String[] KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");

	Puzzle puzzle;
	PuzzleGridAdapter gridAdapter;
	GridView gridView, keyboard;
	TextView hintTxt;
	/**
	 * -1 means nothing is selected yet, and key taps are ignored until a numbered cell is tapped.
	 */
	int selectedNumber = -1, selectedIndex = -1;
	/**
	 * The solve time in checkSolved is measured from this moment in onCreate.
	 */
	long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		startTime = System.currentTimeMillis();
		puzzle = (Puzzle) getIntent().getSerializableExtra("codewordObj");
		// The size is a text such as "11", which gives 11 columns and 121 cells.
		int size = Integer.parseInt(puzzle.getSize());

		// the cells are square, the grid as wide as the screen
		ScreenInfo.getScreenDiagonal(this);
		gridAdapter = new PuzzleGridAdapter(this, puzzle);
		// getScreenDiagonal has to run first because it fills ScreenInfo.screenWidth; integer
		// division, e.g. 1080 px / 11 = 98 px per cell.
		gridAdapter.setCellHeight(ScreenInfo.screenWidth / size);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setNumColumns(size);
		gridView.setAdapter(gridAdapter);

		hintTxt = (TextView) findViewById(R.id.hintTxt);
		hintTxt.setText(gridAdapter.getHintText());

		// A puzzle without clues leaves the clue list without an adapter.
		if (puzzle.getClues() != null) {
			ListView cluesList = (ListView) findViewById(R.id.cluesList);
			cluesList.setAdapter(new HtmlListAdapter<String>(this, R.layout.simple_row, Arrays.asList(puzzle.getClues())));
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// black cells have no number and select nothing
				int number = gridAdapter.getNumber(position);
				if (number < 0) {
					return;
				}
				// only the tapped cell shows as selected
				if (selectedIndex >= 0) {
					// The previous cell goes back to its default look before the new one is
					// marked.
					gridAdapter.setCellState(selectedIndex, gridAdapter.defaultState(gridAdapter.getLetter(selectedIndex), gridAdapter.getNumberLabel(selectedIndex)));
				}
				selectedIndex = position;
				gridAdapter.setCellState(position, gridAdapter.matchState(gridAdapter.getLetter(position), gridAdapter.getNumberLabel(position)));
				// The activity and the adapter both hold the selection: the keyboard reads
				// selectedNumber here, and the adapter gets its own copy.
				selectedNumber = number;
				gridAdapter.setSelectedIndex(position);
				gridAdapter.setSelectedNumber(number);
				gridAdapter.notifyDataSetChanged();
			}
		});

		keyboard = (GridView) findViewById(R.id.keyboard);
		keyboard.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_row, R.id.rowTextView, KEYS));
		keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If no cell is selected yet, or only black cells were tapped, the key does
				// nothing.
				if (selectedNumber < 0) {
					return;
				}
				gridAdapter.fillNumber(KEYS[position], Integer.toString(selectedNumber));
				hintTxt.setText(gridAdapter.getHintText());
				// The grid is checked only once it is full, e.g. right after the last number
				// without a letter gets one.
				if (gridAdapter.countBlanks() == 0) {
					checkSolved();
				}
				// The redraw comes last, after checkSolved, so letters it marked wrong show too.
				gridAdapter.notifyDataSetChanged();
			}
		});
	}

	// the grid is full: wrong letters turn red, else the puzzle is solved
	void checkSolved() {
		gridAdapter.checkLetters(gridAdapter.letters, false);
		// A non-zero result leaves the grid unsolved and its status unchanged.
		if (gridAdapter.checkAnswer() != 0) {
			return;
		}
		new StorageHelper(this, StorageHelper.configFileName, true).updateStatus(puzzle.getName(), "2");
		long time = System.currentTimeMillis() - startTime;
		long best = StatsStore.getLongValue(this, puzzle.getFileName());
		// A best of 0 means no time is stored yet. With a best of 600000 and a time of 95000,
		// 95000 is saved; with a time of 700000, 600000 is kept.
		if (best == 0 || time < best) {
			StatsStore.saveLong(this, puzzle.getFileName(), time);
		}
		Toast.makeText(this, R.string.solved, Toast.LENGTH_LONG).show();
		showAdIfDue(false);
	}
}
