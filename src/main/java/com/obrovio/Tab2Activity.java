/*
 * Lists the "11x11" puzzles in a grid and opens them through BaseAdActivity.launchWithAd, so a
 * puzzle start may come with an ad. The list comes from the "list11" intent extra and goes to
 * PuzzleListAdapter with the persisted completed-filter state; the checkbox handler and onResume
 * rebuild the adapter rather than changing it. Tapping a cell either shows a video or download
 * dialog for locked positions or loads the puzzle, sets its status to "1", saves it as the "11x11"
 * bookmark and starts MainActivity. The bookmark button, shown only when one is stored, reopens
 * that puzzle the same way.
 */
package com.obrovio;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Toast;

import com.obrovio.data.PuzzleLoader;
import com.obrovio.data.StorageHelper;
import com.obrovio.grid.PuzzleListAdapter;
import com.obrovio.model.Puzzle;

public class Tab2Activity extends BaseAdActivity {
	
	CheckBox checkBox;	
	PuzzleListAdapter gridAdapter;
	private boolean checkBoxState;
	String[] codewordList;
	GridView gridView;
	Button playButton;
	Context activityContext = null;

	
	/**
	 * super is BaseAdActivity.onBackPressed, so back still goes through showExitAd; exceptions
	 * from the call before it are ignored.
	 */
	@Override
	public void onBackPressed() {
		try {
			androidx.core.app.f.c(this);
		}catch(Exception e) {}
		super.onBackPressed();
	}
	
	@SuppressWarnings({ "unchecked"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		setContentView(R.layout.list_9x9);
		checkBox = (CheckBox) findViewById(R.id.checkBox1);
		gridView = (GridView) findViewById(R.id.gridView);
		// The extra must be a String[]; any other type fails this cast before the views are wired.
		codewordList = (String[]) getIntent().getSerializableExtra("list11");
		
		try {
			checkBoxState = StatsStore.getCompleted(activityContext);
			checkBox.setChecked(checkBoxState);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		gridAdapter = new PuzzleListAdapter(Tab2Activity.this, codewordList, checkBoxState, "11x11");
		gridView.setAdapter(gridAdapter);
		gridView.refreshDrawableState();
        
        checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The state is saved before the adapter is rebuilt, so onResume reads back the
					// same value.
					if (checkBox.isChecked()) {
						checkBoxState = true;
					} else {
						checkBoxState = false;
					}
					StatsStore.setCompleted(activityContext, checkBoxState);
					gridView.invalidate();
					
					gridAdapter = new PuzzleListAdapter(activityContext, codewordList, checkBoxState, "11x11");
					gridView.setAdapter(gridAdapter);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	        
	        String bookmark = StatsStore.getNamedValue(activityContext, "11x11");
	        playButton = (Button) findViewById(R.id.playBtn);	        
			
			// An empty stored bookmark hides the button; otherwise its label is the bookmart
			// string followed by the bookmark.
			if (!bookmark.equals("")) {
				playButton.setVisibility(View.VISIBLE);
				playButton.setText(getString(R.string.bookmart)+bookmark);
								
				playButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							PuzzleLoader puzzleLoader = new PuzzleLoader(activityContext);
							// Loads by getStringValue for "11x11", while the label came from
							// getNamedValue for the same key.
							Puzzle puzzle = puzzleLoader.loadAssetPuzzle(StatsStore.getStringValue(activityContext, "11x11"));
							Intent intent = new Intent(Intent.ACTION_MAIN);					
							intent.setComponent(new ComponentName("com.obrovio", "com.obrovio.MainActivity"));
							intent.putExtra("codewordObj", puzzle);
							launchWithAd(intent);	

						}catch(Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				playButton.setVisibility(View.GONE);
			}
	        
	        gridView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				
        		String status = gridAdapter.getStatus(position);
        		String puzzleId = gridAdapter.getId(position);
        		// First grid position still locked. Example: thirdUnlock 10, getAllowance 2,
        		// solvedCount 3 gives 9.
        		int unlockStart =(int)(PuzzleListAdapter.thirdUnlock+PuzzleListAdapter.getAllowance(activityContext))-PuzzleListAdapter.solvedCount;
        		
        		// Puzzle not yet unlocked, or past the pro limit whatever the unlocks
        		if ((position>=unlockStart || position>(PuzzleListAdapter.proLimitThird-PuzzleListAdapter.solvedCount)) && status.equals("0")) {
        			// Only the first unlockMultiplier locked positions inside the pro limit offer
        			// the video; e.g. unlockStart 9 and unlockMultiplier 3 cover positions 9, 10
        			// and 11.
        			if (position>=unlockStart && position<unlockStart+PuzzleListAdapter.unlockMultiplier && position<=(PuzzleListAdapter.proLimitThird-PuzzleListAdapter.solvedCount)) {
        				Dialog dialog = DialogUtils.showVideoDialog(activityContext, getString(R.string.watch_video));
						dialog.show();
						gridView.invalidate();
        			} else {
        				Dialog dialog = null;
        				// Further locked positions get the download dialog past proLimitThird
        				// minus solvedCount, otherwise the video dialog with the bloccati_txt
        				// text.
        				if (position>(PuzzleListAdapter.proLimitThird-PuzzleListAdapter.solvedCount)) {
        					dialog = DialogUtils.showDownloadDialog(activityContext, getString(R.string.solo_pro_txt));
        				} else {
        					dialog = DialogUtils.showVideoDialog(activityContext, getString(R.string.bloccati_txt));
        				}
						dialog.show();
        			}
        		} else {           		
            		// Reached for any status other than "0", or for positions below unlockStart
            		// within the pro limit; e.g. with unlockStart 9, position 8 opens even with
            		// status "0".
            		Intent intent = new Intent(Intent.ACTION_MAIN);					
    				intent.setComponent(new ComponentName("com.obrovio", "com.obrovio.MainActivity"));
    	    		
    				PuzzleLoader puzzleLoader = new PuzzleLoader(parent.getContext());
    				Puzzle puzzle = puzzleLoader.loadAssetPuzzle(puzzleId);
    				
    				intent.putExtra("codewordObj", puzzle);
    				// If saving the status or bookmark throws, a toast shows but the puzzle still
    				// opens.
    				try {
    					StorageHelper helper = new StorageHelper(parent.getContext(), StorageHelper.configFileName, true);
    					helper.updateStatus(puzzle.getName(), "1");	
    					StatsStore.saveNamedValue(activityContext, "11x11", puzzleId, puzzle.getPuzzleId());
    				}catch(Exception e) {
    					Toast.makeText(getApplicationContext(), getResources().getString(R.string.update), Toast.LENGTH_LONG).show();				  
    				}
    				
    				launchWithAd(intent);
                }
        		
            }
        });
        
	}

	/**
	 * Rereads the saved filter state and builds a fresh adapter with it, so the grid matches a
	 * change made while away.
	 */
	@Override
	public void onResume() {
		super.onResume();
		checkBoxState = StatsStore.getCompleted(activityContext);
		gridAdapter = new PuzzleListAdapter(Tab2Activity.this, codewordList, checkBoxState, "11x11");
		checkBox.setChecked(checkBoxState);
		gridView.invalidateViews();
		gridView.invalidate();
		gridView.setAdapter(gridAdapter);	
	}
	


}
