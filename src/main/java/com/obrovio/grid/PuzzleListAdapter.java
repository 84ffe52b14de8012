/*
 * Builds the rows of a puzzle list from '*'-separated records, where field 0 is the id, 1 the
 * difficulty, 2 the category, 3 the title and 4 the status ("0", "1" or "2"). While parsing, it
 * adds up best times into an average for the category and stores that average, plus the number of
 * completed puzzles, through StatsStore. When completed is true, solved puzzles are counted in the
 * shared solvedCount and left out of the list. getView then draws each row and decides from
 * solvedCount, the video watch count and the category limits whether a not yet downloaded puzzle
 * is shown as pro only or locked.
 */
package com.obrovio.grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrovio.R;
import com.obrovio.StatsStore;

import java.util.Locale;
import java.util.Vector;

public class PuzzleListAdapter extends BaseAdapter {
	private String[] titles, puzzleIds, statuses, bestTimes;
	private String[] records, difficulties, categories;
	private int statusIcons[], flagIcons[];
	/**
	 * Static and reset by every constructor, so they reflect only the most recently built adapter
	 * and are read by getView.
	 */
	public static int solvedCount = 0;
	public static long totalTime = 0;

	private Context context;
	
	/**
	 * Lock thresholds per category: "10" uses the second pair, "11" the third, and every other
	 * category the base unlock with proLimit.
	 */
	public static int baseUnlock = 35, secondUnlock = 20, thirdUnlock = 15;
	public static int proLimit = 150, proLimitSecond = 90, proLimitThird = 20;
	
	public static int unlockMultiplier = 3;
	
	/**
	 * Each recorded video watch unlocks unlockMultiplier puzzles; e.g. 2 watches allow 6.
	 */
	public static long getAllowance(Context c) {
		
		long lockUnits = StatsStore.getVideoWatchCount(c);
		
		return lockUnits*unlockMultiplier;
	}
	
	/**
	 * Read once when the class loads, so a later change of device locale is not picked up.
	 */
	static String language = Locale.getDefault().getLanguage();

	public PuzzleListAdapter(Context c, String[] rectmp, boolean completed, String catName) {
		
    	context = c;

		int len = rectmp.length;

		Vector<Integer> status_icont = new Vector<Integer>();
		Vector<Integer> puzzletypet = new Vector<Integer>();
		Vector<String> puzzletitlet = new Vector<String>();
		Vector<String> puzzcategoryt = new Vector<String>();
		Vector<String> puzzidt = new Vector<String>();
		Vector<String> statust = new Vector<String>();
		Vector<String> difficultyst = new Vector<String>();
		Vector<String> bestt = new Vector<String>();

		records = new String[len]; 
		int count = 0;

		solvedCount = 0;
    	totalTime = 0;
    	
    	int completedCount = 0;
		
		for(int i=0; i<len; i++) {
			
			try {
				records[i] = rectmp[i];
				// A record with fewer than five fields throws here and is skipped, but it still
				// counts in len for the average below.
				String[] spl = records[i].split("[*]");
				String difficulty = spl[1];
				String status = spl[4];
				// The title and category form the StatsStore key for the best time in
				// milliseconds, where 0 means none stored.
				String fileName = spl[3]+"_"+spl[2]+".txt";

				if(status.equals("2")) {
					
					completedCount++;
					
					long bt = StatsStore.getLongValue(c, fileName);
					
					// default time of ten minutes
					if(bt == 0) {
						bt = 600000L;
					}
					
					totalTime += bt;
					
					// With completed set, solved puzzles still add to totalTime and completedCount
					// but are not listed.
					if(completed) {
						solvedCount++;
						continue;
					}
				} else {
					// An unsolved puzzle counts as ten minutes. Example: one solve at 120000 ms
					// and two unsolved give (120000+600000+600000)/3 = 440000.
					totalTime += 600000L;
				}

				String title = spl[3];

				puzzletitlet.add(count, title);

				puzzidt.add(count, spl[0]);
				puzzcategoryt.add(count, spl[2]);
				statust.add(count, status);

				difficultyst.add(count, difficulty);
				// The raw stored value, which is "0" when no best time exists.
				bestt.add(count, Long.toString(StatsStore.getLongValue(c, fileName)));

				if(status.equals("0")) {
					status_icont.add(count, R.drawable.ic_action_get_app);
				} else if(status.equals("1")) {
					status_icont.add(count, R.drawable.ic_editor_mode_edit);
				} else {
					status_icont.add(count, R.drawable.ic_action_done);
				} 

				// A language code in the title picks that flag; titles without one get the flag of
				// the device language, or no_img.
				if(title.contains("EN_") || title.contains("DE_") || title.contains("ES_") ||
						title.contains("IT_") || title.contains("FR_") || title.contains("PT_")) {

					int icon_type = R.drawable.no_img;

					if(spl[3].contains("EN_")) {
						icon_type = R.drawable.en_flag_small_circ_1;
					} else if(spl[3].contains("ES_")) {
						icon_type = R.drawable.es_flag_small_circ_1;
					} else if(spl[3].contains("FR_")) {
						icon_type = R.drawable.fr_flag_small_circ_1;
					} else if(spl[3].contains("IT_")) {
						icon_type = R.drawable.it_flag_small_circ_1;
					} else if(spl[3].contains("PT_")) {
						icon_type = R.drawable.pt_flag_small;
					} else if(spl[3].contains("DE_")) {
						icon_type = R.drawable.de_flag_small;
					}

					puzzletypet.add(count, icon_type);

				} else {

					Integer pic;

					if(language.equals("en")) {
						pic = R.drawable.en_flag_small_circ_1;
					} else if(language.equals("es")) {
						pic = R.drawable.es_flag_small_circ_1;
					} else if(language.equals("fr")) {
						pic = R.drawable.fr_flag_small_circ_1;
					} else if(language.equals("it")) {
						pic = R.drawable.it_flag_small_circ_1;
					} else {
						pic = R.drawable.no_img;
					}

					puzzletypet.add(count, pic);

				}

				count++;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		// Counts every record with status "2", whether or not it is listed.
		StatsStore.setFillCompleted(context, catName, completedCount);

		int len2 = status_icont.size();

		titles = puzzletitlet.toArray(new String[puzzletitlet.size()]);
		categories = puzzcategoryt.toArray(new String[puzzcategoryt.size()]);
		puzzleIds = puzzidt.toArray(new String[puzzidt.size()]);
		statuses = statust.toArray(new String[statust.size()]);
		difficulties = difficultyst.toArray(new String[difficultyst.size()]);
		bestTimes = bestt.toArray(new String[bestt.size()]);
		flagIcons = new int[len2];
		statusIcons = new int[len2];

		// The arrays share their index with the list rows; the vectors were filled in step by
		// count.
		for(int i=0; i<len2; i++) {
			statusIcons[i] = status_icont.get(i);
			try {
				flagIcons[i] = puzzletypet.get(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// every record adds to totalTime, listed or not
			if(len > 0) {
				totalTime = totalTime / len;
			}
			StatsStore.setAvgTime(context, catName, totalTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }


    public String getId(int index) {
    	return puzzleIds[index];
    }

    public String getStatus(int index) {
    	return statuses[index];
    }

    @Override
    public int getCount() {
    	return statusIcons.length;
    }

    @Override
    public Object getItem(int position) {
    	return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Alternates two row layouts by position and inflates a new row on every call rather than
     * reusing convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        if(position % 2 == 0) {
            grid = inflater.inflate(R.layout.puzzle_grid_odd, null);
        } else {
        	grid = inflater.inflate(R.layout.puzzle_grid, null);
        }

        TextView puzTxt = (TextView)grid.findViewById(R.id.puzzle_title);
        TextView timeTxt = (TextView)grid.findViewById(R.id.timeTxt);

        ImageView status_icon = (ImageView) grid.findViewById(R.id.puzzle_status_image);
        ImageView type_icon = (ImageView) grid.findViewById(R.id.puzzle_type_image);
        ImageView difficultyImage = (ImageView) grid.findViewById(R.id.diff_type_image);
        
        // A non-numeric difficulty throws NumberFormatException here, which is not caught.
        int diff = Integer.valueOf(difficulties[position]);
        
        switch(diff){
        case 0:
        	difficultyImage.setImageResource(R.drawable.ic_super_hard);
        break;
        case 1:
        	difficultyImage.setImageResource(R.drawable.ic_hard);
        break;
        case 2:
        	difficultyImage.setImageResource(R.drawable.ic_medium);
        break;
        default:
        	difficultyImage.setImageResource(R.drawable.ic_easy);
        break;
        }
        
        
        type_icon.setImageResource(flagIcons[position]);
        puzTxt.setText(titles[position]);
        
        try {
        	if(bestTimes != null) {
            	// The best time is in milliseconds and shown as m:ss; e.g. 125000 gives "2:05".
            	int timeSec = (int) (Long.parseLong(bestTimes[position])/1000);
                int mins =  timeSec / 60;
            	int sec = timeSec % 60;
            	timeTxt.setText(String.format("%d:%02d", mins, sec));        		
        	} else {
        		timeTxt.setVisibility(TextView.GONE);
        	}
         	         	
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        status_icon.setImageResource(statusIcons[position]);
        status_icon.setTag(puzzleIds[position]); // Setting the tag

        String category = categories[position];
        long allow = getAllowance(context);
        String stat = statuses[position];
        
        // Raises the stored video watch count until the allowance exceeds solvedCount, so at least
        // one unlock remains. Example: solvedCount 7 with 2 watches allows 6, so the count is
        // raised to 3 and the allowance becomes 9.
        while(allow <= solvedCount) {
        	StatsStore.setVideoWatchCount(context, StatsStore.getVideoWatchCount(context)+1);
            allow = getAllowance(context);
        }
        
        // Continuing that example, unlocks is 2, proStart is 35+2=37 and proEnd is 150-7=143.
        long unlocks = (allow-solvedCount);

        long proStart = baseUnlock+unlocks;
        long proEnd = proLimit-solvedCount;
        
        // Only status "0" rows are checked for locking; started and solved puzzles are always
        // shown normally.
        if(stat.equals("0")) {
        	
        	if(category.equals("9")) {
        		proStart = baseUnlock+unlocks;
        	}
        	
        	if(category.equals("11")) {
        		proStart = thirdUnlock+unlocks;
        		proEnd = proLimitThird-solvedCount;
        	}
        	
        	if(category.equals("10")) {
        		proStart = secondUnlock+unlocks;
        		proEnd = proLimitSecond-solvedCount;
        	}

        	// Positions are indexes in the listed rows, which exclude solved puzzles when
        	// completed was set.
        	if(position >= proStart || position > proEnd) {

        		// Rows past proEnd show the solo_pro suffix in red and return early.
        		if(position > proEnd) {
	        		puzTxt.setTextColor(Color.RED);
	        		puzTxt.setText(String.format("%s%s", titles[position], context.getString(R.string.solo_pro)));
	        		return grid;
            	}
        		
        		// The first unlockMultiplier rows from proStart show the pro_only suffix in blue;
        		// later rows show the bloccato suffix in gray.
        		if(position < proStart + unlockMultiplier) {
    				puzTxt.setTextColor(Color.BLUE);
        			puzTxt.setText(String.format("%s%s", titles[position], context.getString(R.string.pro_only)));
            	} else {
            		puzTxt.setTextColor(Color.GRAY);
        			puzTxt.setText(String.format("%s%s", titles[position], context.getString(R.string.bloccato)));
            	}
        	}

        	
        }

        return grid;
    }

	
}
