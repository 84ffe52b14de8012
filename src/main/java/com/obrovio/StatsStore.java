/*
 * Keeps the app's persistent counters, flags and strings in the private preferences file
 * "stats_codewords_free", with one exception that writes to "int_pref". Constructing an instance
 * counts one app launch: it reads the stored count, adds one, saves it and copies it into the
 * static field launchCount. Every static method opens the file again and reads or writes one key,
 * or one key pair, so no call order is needed between them. Missing keys come back as "", 0 or
 * false, except the average time. Generic methods can reach any key, including the fixed ones.
 */
package com.obrovio;

import android.content.Context;
import android.content.SharedPreferences;

public class StatsStore {
/*
 * questa classe legge e scrive le statistiche dell'app nel file di preferences "stats_codewords_free".
 */
	
	// -------------------------------------------------------------------------
	// campi
	
	// nr totale di aperture app
	public static long launchCount = 0L;
	
	
	// -------------------------------------------------------------------------
	// produttore del 'wrapper'
	
	public StatsStore(Context ctx) {
		// incremento e salvo il nr di aperture
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		// Starts from 0 when the key is absent, so the first launch stores 1; a stored 4 becomes
		// 5. Each construction overwrites the static launchCount, and no other shown code writes
		// it.
		launchCount = stats.getLong("launch_count_t", 0L) + 1 ;
		SharedPreferences.Editor editor = stats.edit();
		editor.putLong("launch_count_t", launchCount );
		// apply saves to disk in the background but updates the in-memory values at once, so
		// getUsageCount called right after the constructor already returns the new count.
		editor.apply();
		}

	// --------------------------------------------------------------------------
	// getter & setter
	
	public static void setNoPuzzles(Context ctx, long no) {
		// This is the only method that uses "int_pref"; none of the getters here read that file
		// back.
		SharedPreferences intPrefs = ctx.getSharedPreferences("int_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = intPrefs.edit();
		editor.putLong("no_puzzles_cruci_free", no);
		// commit blocks until the write finishes, unlike the apply used everywhere else.
		editor.commit();
		}

	
	public static void setTodayDate(Context ctx, String val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putString("today_date", val);
		editor.apply();
		}
	
	public static String getTodayDate(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		// Returns "" if setTodayDate was never called, so callers must treat an empty string as
		// "not set".
		return stats.getString("today_date", "");
		}
	
	public static void setVideoWatched(Context ctx, boolean isWatched) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putBoolean("isVideoWatched", isWatched);
		editor.apply();
		}
	
	public static String getTodayQuote(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		return stats.getString("today_quote", "");
		}
	
	public static void setTodayQuote(Context ctx, String val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putString("today_quote", val);
		editor.apply();
		}
	
	
	public static String getBirthDate(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		return stats.getString("birth_date", "");
		}
	
	public static void setVideoWatchCount(Context ctx, long val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putLong("videoWatched", val);
		editor.apply();
		}
	
	public static void setBirthDate(Context ctx, String val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putString("birth_date", val);
		editor.apply();
		}
	
	public static long getStoreRating(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		// Returns 0 until setStoreRating has stored a value.
		return stats.getLong("storeRating",0L);
		}
	
	// nr di aperture app, scritto dal costruttore
	public static long getUsageCount(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		return stats.getLong("launch_count_t", 0L);
		}
	
	public static long getVideoWatchCount(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		return stats.getLong("videoWatched", 0L);
		}
	
	
	public static void setStoreRating(Context ctx, long val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putLong("storeRating", val);
		editor.apply();
		}
	
	public static boolean getAppRate(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		// Returns false until setAppRate(ctx, true) is called.
		return stats.getBoolean("apprate", false);
		}
	
	
	public static boolean isVideoWatched(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		return stats.getBoolean("isVideoWatched", false);
		}
	
	public static void setRecordFillnum(Context ctx, long val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putLong("record_fillnum", val);
		editor.apply();
		}
	
	
	public static long getPlayedSinceOpened(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		return stats.getLong("playedSinceOpened", 0L);
		}
	
	public static void setFillCompleted(Context ctx, String level, long val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		// The key is built from the argument: level "3" gives "fill_completed_3". No dedicated
		// getter exists, but getLongValue(ctx, "fill_completed_3") reads it back.
		editor.putLong("fill_completed_"+level, val);
		editor.apply();
		}
	
	
	// durata media puzzle
	public static void setAvgTime(Context ctx, String mode, long time) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		// Uses the same "avgTime_" prefix as getAvgTime, so setAvgTime(ctx, "hard", t) is read
		// back by getAvgTime(ctx, "hard").
		editor.putLong("avgTime_"+mode,time);
		editor.apply();
		}
	
	
	public static boolean getCompleted(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		return stats.getBoolean("completati", false);
		}
	
	public static long getRecordFillnum(Context ctx) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		return stats.getLong("record_fillnum", 0L);
		}
	
	public static void saveLong(Context ctx, String id, long value) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		// The key is free-form and shares the file with the fixed keys, so saveLong(ctx,
		// "launch_count_t", v) would replace the launch counter. A key stored here as a long makes
		// getStringValue throw ClassCastException if it reads the same key.
		editor.putLong(id, value);
		editor.apply();
		}

	
	public static void setAppRate(Context ctx, boolean val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putBoolean("apprate", val);
		editor.apply();
		}

	
	// durata media puzzle, 10 minuti se non salvata
	public static long getAvgTime(Context ctx, String level){
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		// With nothing stored, the default is 600 * 1000 = 600000 milliseconds, which is ten
		// minutes.
		return stats.getLong("avgTime_"+level, 600*1000L);
		}
	
	public static String getStringValue(Context ctx, String key){
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		// Returns "" both for a missing key and for a key stored as an empty string.
		return stats.getString(key, "");
		}
	
	// salvo il valore con la chiave e il nome con la chiave + "_name"
	public static void saveNamedValue(Context ctx, String key, String value, String name) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putString(key, value);
		// Both strings go through one editor, so a single apply saves the value and its "_name"
		// companion together. Key "best" gives the keys "best" and "best_name".
		editor.putString(key+"_name", name);
		editor.apply();
		}
	
	
	// qui salvo se completato
	public static void setCompleted(Context ctx, Boolean value) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		// The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
		editor.putBoolean("completati",value);
		editor.apply();
		}
	
	public static void setPlayedSinceOpened(Context ctx, long val) {
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		editor.putLong("playedSinceOpened", val);
		editor.apply();
		}
	
	public static String getNamedValue(Context ctx, String key){
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		// Reads only the "_name" companion written by saveNamedValue; getStringValue with the same
		// key returns the value itself.
		return stats.getString(key+"_name", "");
		}
	
	public static long getLongValue(Context ctx, String key){
		SharedPreferences stats = ctx.getSharedPreferences("stats_codewords_free", Context.MODE_PRIVATE);
		// A missing key and a stored 0 both return 0, so callers cannot tell them apart.
		return stats.getLong(key, 0L);
		}
}
