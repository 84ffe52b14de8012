/*
 * Checks the data layer against the bundled assets and Robolectric's internal storage. It covers
 * PuzzleLoader parsing asset and saved puzzles, StorageHelper building the config of puzzle
 * records and reading it back, and the helper's object and file handling. The tests share the
 * EN_001 asset through PATH and write their own files with write.
 */
package com.obrovio;

import static com.obrovio.Screens.*;
import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obrovio.data.PuzzleLoader;
import com.obrovio.data.StorageHelper;
import com.obrovio.model.Puzzle;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** Puzzle files and the config and storage around them. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	/**
	 * A 2x2 saved puzzle in key=value lines. Phrase number 9 matches no grid number (1, 2, 3), so
	 * its letter Z is expected in place of the number, while 2 and 1 stay hidden.
	 */
	static final String SAVED = "puzzleId=EN_X\nsize=2\ndifficulty=1\nstart=A, ,0,B\nsolution=A,C,0,B\nnumbers=1,2,*,3\n"
			+ "frase_sol=C,A,,Z\nfrase=2,1,,9\ndefinizioni=1 2  First|3  Second\n";

	/**
	 * Writes into the app's private files, where readSavedPuzzle and listFiles find them.
	 */
	static void write(String name, String text) throws Exception {
		try (OutputStream out = app().openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Sorts in place so the assertions don't depend on the order in which listFiles returns names.
	 */
	static List<String> sorted(String[] names) {
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@Test
	public void assetPuzzlesAreParsed() {
		PuzzleLoader loader = new PuzzleLoader(app());
		Puzzle p = loader.loadAssetPuzzle(PATH);
		assertEquals(PATH, p.getName());
		assertEquals("EN_001", p.getPuzzleId());
		assertEquals("11", p.getSize());
		assertEquals("3", p.getDifficulty());
		// The file name joins id and size, so EN_001 and 11 give EN_001_11.txt, the key under
		// which best times are stored.
		assertEquals("EN_001_11.txt", p.getFileName());
		// 11 x 11 = 121 cells in each of the three cell arrays.
		assertEquals(121, p.getStart().length);
		assertEquals(121, p.getSolution().length);
		assertEquals(121, p.getNumbers().length);
		assertEquals(p.phraseSolution.length, p.getPhrase().length);
		assertTrue(p.getClues().length > 0);
		// A missing asset yields null rather than an exception.
		assertNull(loader.loadAssetPuzzle("data_input_en/11x11/none.txt"));

		assertEquals(3, loader.loadAssetPuzzles("data_input_en/11x11").length);
		assertEquals(0, loader.loadAssetPuzzles("data_input_en/9x9").length);
	}

	@Test
	public void savedPuzzlesAreReadWithPhraseLettersOutsideTheGridRevealed() throws Exception {
		write("mine.cp", SAVED);
		write("notes.txt", "x");
		PuzzleLoader loader = new PuzzleLoader(app());
		Puzzle p = loader.readSavedPuzzle("mine.cp");
		assertEquals(List.of("2", "1", "", "Z"), Arrays.asList(p.getPhrase()));
		// Clues are split at "|", and the inner double spaces are kept.
		assertEquals(List.of("1 2  First", "3  Second"), Arrays.asList(p.getClues()));
		assertEquals("EN_X_2.txt", p.getFileName());
		// Only names ending in .cp count, so notes.txt is skipped.
		Puzzle[] saved = loader.loadSavedPuzzles(".cp");
		assertEquals(1, saved.length);
		assertEquals("mine.cp", saved[0].getName());
	}

	@Test
	public void configIsBuiltOnceAndKeepsSolvedStatuses() {
		StorageHelper helper = new StorageHelper(app(), StorageHelper.configFileName, true);
		List<String> lines = config();
		assertEquals("version:1.0", lines.get(0));
		assertEquals("version:1.0", helper.readVersion());
		// A record reads path*difficulty*size*id*status, with status 0 for a fresh puzzle.
		assertTrue(lines.containsAll(List.of("9x9", "10x10", "11x11", "13x13", PATH + "*3*11*EN_001*0")));
		String[] keys = helper.loadConfig().getList11x11();
		assertEquals(3, keys.length);
		// The keys come in descending order, with EN_003 first.
		assertTrue(keys[0].contains("EN_003") && keys[2].contains("EN_001"));
		assertEquals(3, StorageHelper.getEntryCount());
		assertEquals("EN_002", helper.findValue("EN_002.txt"));
		assertNull(helper.findValue("EN_009"));

		// Setting status 1 after 2 leaves the solved record at 2, and a new helper does not
		// rebuild the config.
		helper.updateStatus(PATH, "2");
		helper.updateStatus(PATH, "1");
		new StorageHelper(app(), StorageHelper.configFileName, true);
		assertTrue(config().contains(PATH + "*3*11*EN_001*2"));
	}

	@Test
	public void objectsAndFilesInInternalStorage() throws Exception {
		StorageHelper helper = new StorageHelper(app(), "other.txt", false);
		Puzzle p = new PuzzleLoader(app()).loadAssetPuzzle(PATH);
		helper.saveObject("p1.obj", p);
		assertEquals("EN_001", helper.loadObject("p1.obj").getPuzzleId());
		assertNull(helper.loadObject("none.obj"));

		helper.saveObject("a.cp", p);
		helper.saveObject("b.cp", p);
		assertEquals(List.of("a.cp", "b.cp"), sorted(helper.listFiles(".cp")));
		helper.deleteFile("a.cp");
		// After deleteFile only b.cp and p1.obj are left; with false, p1.obj is still listed, and
		// with true only the .cp file remains.
		helper.deleteFilesExcept(false, ".cp");
		assertEquals(List.of("b.cp", "p1.obj"), sorted(helper.listFiles("")));
		helper.deleteFilesExcept(true, ".cp");
		assertEquals(List.of("b.cp"), sorted(helper.listFiles("")));
		helper.clearFiles();
		assertEquals(0, helper.listFiles("").length);

		String file = new String(Files.readAllBytes(Paths.get("src/main/assets", PATH)), StandardCharsets.UTF_8);
		// StorageHelper.readAsset drops the line breaks, unlike HttpUtils.readAsset in UtilTest.
		assertEquals(file.replace("\n", ""), StorageHelper.readAsset(PATH, app()));
	}
}
