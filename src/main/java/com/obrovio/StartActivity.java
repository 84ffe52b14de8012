package com.obrovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrovio.data.StorageHelper;

/**
 * Launcher: counts the launch, builds the config from the bundled puzzles the first time, and
 * opens the 11x11 list.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new StatsStore(this);
		StorageHelper helper = new StorageHelper(this, StorageHelper.configFileName, true);
		Intent intent = new Intent(this, Tab2Activity.class);
		intent.putExtra("list11", helper.loadConfig().getList11x11());
		startActivity(intent);
		finish();
	}
}
