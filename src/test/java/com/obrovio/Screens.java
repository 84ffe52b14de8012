/*
 * Shared test helpers. startApp runs StartActivity with the package's launch intent and then
 * builds the Tab2Activity it started. list builds that screen directly from made-up records. The
 * readers return what a row, dialog, toast or the config file shows. Every helper works through
 * the Robolectric application that app() returns.
 */
package com.obrovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.obrovio.data.StorageHelper;

import java.util.Arrays;
import java.util.List;

/** Test helpers: start the app as a launcher does, and read what its screens show. */
class Screens {
	static final String PATH = "data_input_en/11x11/EN_001.txt";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void wifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The wifi network is connected and available only when connected is true.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	static Tab2Activity startApp() {
		// The package's launch intent is handed to StartActivity, as a launcher would hand it.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		// StartActivity finishes after starting the list, so the list is built from the intent it
		// left behind.
		return Robolectric.buildActivity(Tab2Activity.class, shadowOf(start).getNextStartedActivity()).setup().get();
	}

	/** The bundled EN_001 is the last row: the list keeps the records' descending order. */
	static final int EN_001_ROW = 2;

	/** n records of the bundled EN_001, listed as rows EN_0 .. EN_n-1. */
	static String[] records(int n) {
		String[] rec = new String[n];
		for (int i = 0; i < n; i++) {
			// Each record reuses the EN_001 asset with difficulty 3, size 11 and status 0;
			// records(2) gives the ids EN_0 and EN_1.
			rec[i] = PATH + "*3*11*EN_" + i + "*0";
		}
		return rec;
	}

	static Tab2Activity list(String[] records) {
		// Skips StartActivity and the config by passing the records as the list11 extra.
		Intent intent = new Intent(app(), Tab2Activity.class).putExtra("list11", records);
		return Robolectric.buildActivity(Tab2Activity.class, intent).setup().get();
	}

	static View row(Tab2Activity list, int position) {
		return list.gridView.getAdapter().getView(position, null, list.gridView);
	}

	static TextView title(Tab2Activity list, int position) {
		return (TextView) row(list, position).findViewById(R.id.puzzle_title);
	}

	/** Taps a row and returns the screen it started, if any. */
	static Intent tap(Tab2Activity list, int position) {
		list.gridView.performItemClick(row(list, position), position, position);
		// Returns null when the tap started nothing, e.g. on a locked row.
		return shadowOf(list).getNextStartedActivity();
	}

	static MainActivity game(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String dialogText() {
		return ((TextView) dialog().findViewById(R.id.textWrn)).getText().toString();
	}

	static String toast() {
		// The toast has a custom view, so its text is read from R.id.text.
		return text(ShadowToast.getLatestToast().getView(), R.id.text);
	}

	static List<String> config() {
		// Reads the config file afresh on each call, with the same true flag that StartActivity
		// passes.
		return Arrays.asList(new StorageHelper(app(), StorageHelper.configFileName, true).readLines());
	}
}
