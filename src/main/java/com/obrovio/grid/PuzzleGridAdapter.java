/*
 * Backs a puzzle grid: it keeps the current letter of each cell, a state code per cell that picks
 * the cell's background and text color, and a hint phrase whose number tokens are replaced by
 * letters as the player fills them. loadPuzzle, loadLetters, setLetters and checkLetters each
 * rebuild the cellStates array, and its length is what getCount reports, so one of them must run
 * before the grid is shown; the constructor calls loadPuzzle. fillNumber writes one letter to
 * every cell sharing a number label and to the matching phrase entries. getView draws each cell
 * from letters, cellStates and the current selection.
 */
package com.obrovio.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrovio.R;
import com.obrovio.model.Puzzle;

public class PuzzleGridAdapter extends BaseAdapter {

	private Context context;
	private Puzzle puzzle;
	private int cellHeight = 50;
	/**
	 * Overwritten in getView from cellHeight whenever a new cell view is inflated.
	 */
	public int numberTextSize=40, letterTextSize=60;

	// single cells
	private Integer[] cellStates = null;
	public String[] letters = null;
	private String[] hints = null;

	/**
	 * Both start at -1; getView highlights other cells whose label equals selectedNumber, skipping
	 * the cell at selectedIndex.
	 */
	private int selectedNumber = -1, selectedIndex = -1;

	/**
	 * One holder shared by the adapter; getView reassigns it on each call from the view's tag or a
	 * fresh inflation.
	 */
	CellHolder holder;

	/**
	 * letters is sized from the puzzle's start array, and later loaders write into it by index
	 * without resizing it.
	 */
	public PuzzleGridAdapter(Context c, Puzzle p) {
		context = c;
		puzzle = p;
		int len = p.getStart().length;
		letters = new String[len];
		
		for(int i=0; i<len; i++) {
			letters[i] = p.getStart()[i];
		}
		
		loadPuzzle();
		
	}
	
	/**
	 * Returns 1 at the first filled cell whose letter differs from the solution ignoring case,
	 * else 0. Blank cells (" " or "") are skipped, so a grid that is only partly filled but
	 * correct so far returns 0.
	 */
	public int checkAnswer() {
		
		int state = 0;
		int len = letters.length;
		
		for(int i=0; i<len; i++) {
			String letter = letters[i];
			if(!letter.equals(" ") && !letter.equals("") && !letters[i].toLowerCase().equals(puzzle.getSolution()[i].toLowerCase())) {
				state = 1;
				break;
			}
		}
		
		return state;
		
	}

	/**
	 * Returns -1 for a "*" cell; any other label goes through Integer.parseInt, which throws
	 * NumberFormatException if it is not numeric.
	 */
	public int getNumber(int position) {
		int number = -1;
		if(!puzzle.getNumbers()[position].equals("*")) {
			number = Integer.parseInt(puzzle.getNumbers()[position]);
		}
		return number;
	}

	/**
	 * The letter and number arguments are ignored by this and the two methods below; each returns
	 * a fixed code (0 default, 1 match, 3 wrong) that the getView switch maps to drawables.
	 */
	public Integer defaultState(String letter, String number) {
		return 0;
	}
	
	public Integer matchState(String letter, String number) {
		return 1;
	}
	
	public Integer wrongState(String letter, String number) {
		return 3;
	}

	// get the hint phrase as text
	public String getHintText() {

		StringBuilder sb = new StringBuilder();

		// Each entry is preceded by one space and a blank entry adds only that space; e.g. hints
		// ["a"," ","b"] give " A  B".
		for(String str:hints) {
			if(str.equals(" ") || str.equals("")) {
				sb.append(" ");
			} else {
				sb.append(" ");
				sb.append(str);
			}
		}
		
		return sb.toString().toUpperCase();

	}

	// get letter at position
	public String getLetter(int position) {
		return letters[position];
	}

	/**
	 * Rebuilds cellStates at the length of nl but leaves letters at its own length. A failing cell
	 * is printed and skipped, so its state can remain null.
	 */
	public void setLetters(String[] nl) {
		int len = nl.length;
		
		cellStates = new Integer[len];
		
		for(int i=0; i<len; i++) {
			try {
				String letter = nl[i].toLowerCase();
				String number = puzzle.getNumbers()[i];
				if(letter.equals("0")) {
					cellStates[i] = R.drawable.black;
					letters[i] = "0";
				} else {
					cellStates[i] = defaultState(letter, number);
					letters[i] = letter;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
	}

	// set letter for cell position
	public void setLetter(String letter, int position) {
		letters[position] = letter;
	}
	
	// count blanks
	public int countBlanks() {
		// Only " " and "" count as blank; black cells hold "0" and are not counted.
		int count = 0;
		
		int len = letters.length;
		for(int i=0; i<len; i++) {
			String letter = letters[i];
			if(letter.equals(" ") || letter.equals("")) {
				count++;
			}
		}
		
		return count;
	}
	
	// load the puzzle into grid
	public void loadPuzzle() {
		int len = puzzle.getStart().length;
		cellStates = new Integer[len];
		
		for(int i=0; i<len; i++) {
			try {
				String letter = puzzle.getStart()[i].toLowerCase();
				String number = puzzle.getNumbers()[i];
				if(letter.equals("0")) {
					cellStates[i] = R.drawable.black;
					letters[i] = "0";
				} else {
					letters[i] = letter;
					if(!letter.equals("") && !letter.equals(" ")) {
						cellStates[i] = defaultState(letter, number);
					} else {
						cellStates[i] = defaultState("empty", number);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A failure copying the phrase is only printed, which can leave hints null for getHintText
		// and fillNumber.
		try {
			int clen = puzzle.getPhrase().length;
			hints = new String[clen];
			
			for(int i=0; i<clen; i++) {
				hints[i] = puzzle.getPhrase()[i];
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// load the given letters into grid
	public void loadLetters(String[] ls) {
		int len = ls.length;

		cellStates = new Integer[len];
		
		for(int i=0; i<len; i++) {
			try {
				String letter = ls[i].toLowerCase();
				String number = puzzle.getNumbers()[i];
				if(letter.equals("0")) {
					cellStates[i] = R.drawable.black;
					letters[i] = "0";
				} else {
					letters[i] = letter;
					if(!letter.equals("") && !letter.equals(" ")) {
						cellStates[i] = defaultState(letter, number);
					} else {
						cellStates[i] = defaultState("empty", number);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			int clen = puzzle.getPhrase().length;
			hints = new String[clen];
			
			for(int i=0; i<clen; i++) {
				hints[i] = puzzle.getPhrase()[i];
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Replaces the letters array outright without touching cellStates, so getCount is unchanged;
	 * getView draws positions beyond the new length as black cells.
	 */
	public void replaceLetters(String[] ls) {
		int len = ls.length;
		letters = new String[len];
		System.arraycopy( ls, 0, letters, 0, len );
	}


	public String getNumberLabel(int position) {
		return puzzle.getNumbers()[position];
	}

	// set cell size
	public void setCellHeight(int h) {
		cellHeight = h;
	}

	/**
	 * Unlike the loaders, this notifies the view so the new state is drawn at once.
	 */
	public void setCellState(int index, int state) {
		cellStates[index] = state;
		notifyDataSetChanged();
	}

	// check letters
	public void checkLetters(String[] ls, boolean referenceEngine) {
		int len = ls.length;

		cellStates = new Integer[len];
		
		for(int i=0; i<len; i++) {
			try {
				String letter = ls[i].toLowerCase();
				String number = puzzle.getNumbers()[i];
				String solution = puzzle.getSolution()[i].toLowerCase();
				if(letter.equals("0")) {
					cellStates[i] = R.drawable.black;
					letters[i] = "0";
				} else {
					if(!letter.equals("") && !letter.equals(" ") && !letter.equals(solution)) {
						cellStates[i] = wrongState(letter, number);
					} else {
						cellStates[i] = defaultState(letter, number);
					}
					letters[i] = letter;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
	}

	// set selected number
	public void setSelectedNumber(int number) {
		selectedNumber = number;
	}

	// set selected index
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		// The count comes from cellStates, so it changes only when one of the loaders rebuilds
		// that array.
		return cellStates.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// fill the specific number with character.
	public void fillNumber(String ch, String number) {

		int len = puzzle.getSolution().length;
		for(int i=0; i<len; i++) {
			try {
				String num = puzzle.getNumbers()[i];
				if(num.equals(number) && !num.equals('*')) {
					if(ch.equals(" ") || ch.equals("")) {
						cellStates[i] = defaultState("empty", number);
						letters[i] = " ";
					} else {
						cellStates[i] = defaultState(ch.toLowerCase(), number);
						letters[i] = ch;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		int clen = puzzle.getPhrase().length;
		
		for(int i=0; i<clen; i++) {
			if(puzzle.getPhrase()[i].equals(number)) {
				if(ch.equals(" ") || ch.equals("")) {
					hints[i] = puzzle.phrase[i];
				} else {
					hints[i] = ch;
				}
			}
		}
		
	}

	/**
	 * Only a single space restores the original phrase token; an empty string is stored as the
	 * hint, unlike in fillNumber.
	 */
	public void setHint(String ch, String number) {
		int clen = puzzle.getPhrase().length;

		for(int i=0; i<clen; i++) {
			if(puzzle.getPhrase()[i].equals(number)) {
				if(!ch.equals(" ")) {
					hints[i] = ch;
				} else {
					hints[i] = puzzle.phrase[i];
				}
			}
		}
	}

	/**
	 * Sizes are derived only when a view is inflated, so recycled cells keep the sizes they were
	 * built with. Example: cellHeight 60 gives number text 20 px and letter text 45 px, with a top
	 * margin of -25 that pulls the letter up over the number. A cellHeight of 18 gives a number
	 * size of 6, which is raised to the minimum of 7.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null) {
			holder = new CellHolder();
			convertView= ((Activity) context).getLayoutInflater().inflate(R.layout.casella, parent, false);
			convertView.getLayoutParams().height = cellHeight;

			holder.letterView = (TextView)convertView.findViewById(R.id.lettera_txt);
			holder.numberView = (TextView)convertView.findViewById(R.id.num_txt);

			numberTextSize = cellHeight / 3;
			letterTextSize = (int) (cellHeight*0.75);
			
			if(numberTextSize < 7) {
				numberTextSize = 7;
			}
			
		    holder.letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, letterTextSize);  
		    holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
		    
			// Set margins
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.letterView
					.getLayoutParams();  // Get the underlying object
			lp.setMargins(0, -(letterTextSize-numberTextSize), 0, 0); // Reset margins (l,t,r,b)

			// The holder is stored as the view's tag so later calls can skip the findViewById
			// lookups.
			convertView.setTag(holder);

		} else {
			holder = (CellHolder) convertView.getTag();
		}

		String number = getNumberLabel(position); 

		try {
			// "*" cells and positions beyond the letters array are drawn empty on the black
			// border.
			if(number.equals("*") || position >= letters.length) {

				holder.letterView.setText("");
				holder.numberView.setText("");

				convertView.setBackgroundResource(R.drawable.bordergrid_black);

			} else {

				holder.letterView.setText(letters[position].toUpperCase());

				if(number.equals("*")) {
					holder.numberView.setText("");
				} else {
					holder.numberView.setText(number);
				}

				// Unboxing a null state throws here, and the catch below leaves the cell with its
				// text set but its old background.
				int state = cellStates[position];

				// Cells with the same label as the selected number, other than the selected cell
				// itself, get highlight state 2 unless they are marked wrong.
				if(state != 3) {
					String sn = Integer.toString(selectedNumber);
					if(number.equals(sn) && position != selectedIndex) {
						state = 2;
					}
				}

				// Resets the color first because a recycled view may still carry red from a wrong
				// cell.
				holder.letterView.setTextColor(Color.BLACK);
				switch(state) {
				case 0:
					convertView.setBackgroundResource(R.drawable.bordergrid_1);
					break;

				case 1:
					convertView.setBackgroundResource(R.drawable.bordergrid_sel);
					break;

				case 2:
					convertView.setBackgroundResource(R.drawable.bordergrid_sel1);
					break;

				case 3:
					convertView.setBackgroundResource(R.drawable.bordergrid_1);
					holder.letterView.setTextColor(Color.RED);
					break;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the two text views of one cell layout.
	 */
	public static class CellHolder {

		TextView letterView, numberView;

	}

}
