/*
 * Runs the 11x11 list screen through its features, most of them with made-up records from
 * Screens.records. It covers times, icons and lock labels per row, hiding solved rows, opening and
 * bookmarking a puzzle, locked rows with their video and pro dialogs, resuming, rewarded unlocks,
 * and ad pacing kept in the adsManager preferences. State is shared through StatsStore and the
 * config, so each test sets up what it reads.
 */
package com.obrovio;

import static com.obrovio.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obrovio.model.Puzzle;

/** The 11x11 list screen's jobs, each run as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class Tab2ActivityTest {

	static void assertTitle(Tab2Activity list, int position, String text, int color) {
		assertEquals(text, title(list, position).getText().toString());
		assertEquals(color, title(list, position).getCurrentTextColor());
	}

	@Test
	public void listShowsTimesIconsAndLocks() {
		// 125000 ms stored for EN_1 shows as 2:05 on row 1.
		StatsStore.saveLong(app(), "EN_1_11.txt", 125000);
		String[] rec = records(27);
		rec[26] = rec[26].replace("*11*", "*10*"); // the last row uses the 10x10 limits
		Tab2Activity list = list(rec);
		assertEquals(27, list.gridView.getAdapter().getCount());
		assertEquals("2:05", text(row(list, 1), R.id.timeTxt));
		ImageView status = (ImageView) row(list, 1).findViewById(R.id.puzzle_status_image);
		// A row with status 0 shows the get_app icon.
		assertEquals(R.drawable.ic_action_get_app, shadowOf(status.getDrawable()).getCreatedFromResId());
		// With no video watched, rows up to 17 are plain, while rows 18 and 21 carry the blue and
		// red labels checked here.
		assertTitle(list, 17, "EN_17", Color.BLACK);
		assertTitle(list, 18, "EN_18 (pro only)", Color.BLUE);
		assertTitle(list, 21, "EN_21 (only in pro)", Color.RED);
		assertTitle(list, 26, "EN_26 (locked)", Color.GRAY);
	}

	@Test
	public void hideCompletedIsStoredAndDropsSolvedRows() {
		String[] rec = records(3);
		rec[1] = rec[1].replace("*0", "*2");
		// Worked numbers for the average below: (150000 + 600000 + 600000) / 3 = 450000.
		StatsStore.saveLong(app(), "EN_1_11.txt", 150000);
		Tab2Activity list = list(rec);
		assertEquals(3, list.gridView.getAdapter().getCount());
		// The check box stores the flag and drops the solved row, so EN_2 moves up to row 1.
		list.checkBox.performClick();
		assertTrue(StatsStore.getCompleted(app()));
		assertEquals(2, list.gridView.getAdapter().getCount());
		assertEquals("EN_2", title(list, 1).getText().toString());
		// the average time takes in the hidden row, the others count ten minutes
		assertEquals(450000, StatsStore.getAvgTime(app(), "11x11"));
		// A new list screen reads the stored flag and starts checked.
		assertTrue(list(rec).checkBox.isChecked());
	}

	@Test
	public void tappingARowOpensThePuzzleAndBookmarksIt() {
		Intent game = tap(startApp(), EN_001_ROW);
		assertEquals("com.obrovio.MainActivity", game.getComponent().getClassName());
		assertEquals("EN_001", ((Puzzle) game.getSerializableExtra("codewordObj")).getPuzzleId());
		// Opening a row raises its status from 0 to 1 and bookmarks path and name under 11x11.
		assertTrue(config().contains(PATH + "*3*11*EN_001*1"));
		assertEquals(PATH, StatsStore.getStringValue(app(), "11x11"));
		assertEquals("EN_001", StatsStore.getNamedValue(app(), "11x11"));
	}

	@Test
	public void lockedRowsOfferAVideoOrThePro() {
		Tab2Activity list = list(records(22));
		assertNull(tap(list, 18));
		assertEquals(list.getString(R.string.watch_video), dialogText());
		// With no loaded ad, OK shows the not-available toast instead of a video.
		BaseAdActivity.rewardedVideoAd = null;
		dialog().findViewById(R.id.dialogButtonOKWrn).performClick();
		assertEquals(list.getString(R.string.Video_not_Available), toast());

		// At this watch count, row 21 offers the pro version rather than a video.
		StatsStore.setVideoWatchCount(app(), 10);
		list = list(records(22));
		assertNull(tap(list, 21));
		assertEquals(list.getString(R.string.solo_pro_txt), dialogText());
		dialog().findViewById(R.id.dialogButtonOKWrn).performClick();
		// OK first opens a market URI that carries the app id.
		Uri store = shadowOf(list).getNextStartedActivity().getData();
		assertEquals("market", store.getScheme());

		// without a store app the web page opens
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + store.getQueryParameter("id")));
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		// From here only intents that resolve can start; the market one doesn't, so the screen
		// opens the web page instead.
		shadowOf(app()).checkActivities(true);
		tap(list, 21);
		dialog().findViewById(R.id.dialogButtonOKWrn).performClick();
		assertEquals(web.getData(), shadowOf(list).getNextStartedActivity().getData());
	}

	@Test
	public void bookmarkResumesThePuzzle() {
		// Without a bookmark there is no resume button.
		assertEquals(View.GONE, list(records(1)).playButton.getVisibility());
		// Stores path and name the same way a tap on a row does.
		StatsStore.saveNamedValue(app(), "11x11", PATH, "EN_001");
		Tab2Activity list = list(records(1));
		assertEquals(View.VISIBLE, list.playButton.getVisibility());
		assertEquals("Resume: EN_001", list.playButton.getText().toString());
		list.playButton.performClick();
		Intent game = shadowOf(list).getNextStartedActivity();
		assertEquals("EN_001", ((Puzzle) game.getSerializableExtra("codewordObj")).getPuzzleId());
	}

	@Test
	public void rewardedVideoUnlocksRowsAndOneAdFreeLaunch() {
		Tab2Activity list = list(records(22));
		assertTitle(list, 18, "EN_18 (pro only)", Color.BLUE);
		tap(list, 18);
		dialog().findViewById(R.id.dialogButtonOKWrn).performClick();
		// After one watched video, the count is 2.
		assertEquals(2, StatsStore.getVideoWatchCount(app()));
		list = list(records(22));
		// Row 20 now shows as plain and black.
		assertTitle(list, 20, "EN_20", Color.BLACK);
		assertTrue(StatsStore.isVideoWatched(app()));
		// The watched flag lets the locked row open once and is then cleared.
		assertNotNull(tap(list, 18));
		assertFalse(StatsStore.isVideoWatched(app()));

		// closed before the end: no grant
		StatsStore.setVideoWatched(app(), true);
		list.Y();
		assertEquals(list.getString(R.string.sorry_left), toast());
		assertFalse(StatsStore.isVideoWatched(app()));
	}

	@Test
	public void adsArePacedByTimeAndCounter() {
		wifi(true);
		Tab2Activity list = startApp();
		SharedPreferences ads = app().getSharedPreferences("adsManager", Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		// With the ad time set to now, launchWithAd shows no ad, so next starts at once and the
		// counter stays 0.
		ads.edit().putLong("adsTime", now).commit();
		Intent next = new Intent("next");
		list.launchWithAd(next);
		assertSame(next, shadowOf(list).getNextStartedActivity());
		assertEquals(0, ads.getLong("adsCounter", 0));
		list.showAdIfDue(false);
		assertEquals(0, ads.getLong("adsCounter", 0));
		// Only the call with true counts, taking the counter from 0 to 1.
		list.showAdIfDue(true);
		assertEquals(1, ads.getLong("adsCounter", 0));

		// With the ad time 16 minutes ago and the counter at 9, the launch resets the counter to 0
		// and the time to now.
		ads.edit().putLong("adsTime", now - 16 * 60 * 1000).putLong("adsCounter", 9).commit();
		list.launchWithAd(next);
		assertSame(next, shadowOf(list).getNextStartedActivity());
		assertEquals(0, ads.getLong("adsCounter", -1));
		assertTrue(ads.getLong("adsTime", 0) >= now);

		// the exit ad is due on every third launch, past 15 minutes
		new StatsStore(app());
		// Together with startApp's launch, these make three launches.
		new StatsStore(app());
		ads.edit().putLong("adsTime", 0).commit();
		list.onBackPressed();
		assertTrue(ads.getLong("adsTime", 0) >= now);
		// Back both stamps the ad time and finishes the list.
		assertTrue(list.isFinishing());
	}
}
