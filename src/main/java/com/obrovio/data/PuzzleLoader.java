/*
 * Reads puzzle text files into Puzzle objects, either from a bundled asset folder or from ".cp"
 * files in the app's private files directory. loadAssetPuzzle and readSavedPuzzle both parse
 * key=value lines into the shared instance fields, then copy those fields into a new Puzzle.
 * Because the fields are shared, two loads running at once on one instance would mix their values.
 * loadAssetPuzzles and loadSavedPuzzles list the candidate files, call the single-file loaders in
 * turn, and collect the results into arrays.
 */
package com.obrovio.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.obrovio.model.Puzzle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Parsed values live in instance fields, cleared when each file starts loading.
 */
public class PuzzleLoader implements Serializable {


	private String[] numbers;
	private String[] phrase;
	private String[] definitions;
	private String[] phraseSolution;
	private String[] start;
	private String[] solution;
	private String puzzleId;
	private String size;
	private String difficulty;
	/**
	 * Starts as "" rather than null, so a file with no "autore=" line still gives an empty author.
	 */
	private String author="";

	private Context context;

	public PuzzleLoader(Context c) {
		context = c;

	}

	/**
	 * Parses each entry under assetPath as assetPath/name. A file whose parse throws is skipped. A
	 * file that fails to open comes back null and is still added, so the array can hold null
	 * entries. If listing the folder fails, an empty array is returned.
	 */
	public Puzzle[] loadAssetPuzzles(String assetPath){
		Vector<Puzzle> puzzles = new Vector<Puzzle>();

		AssetManager assetManager = context.getResources().getAssets();
		String[] puzzleList;
		try{
		puzzleList = assetManager.list(assetPath);
		if (puzzleList == null) {
			Log.d("FileM","Not Found");
		} else {
			for (String p : puzzleList) {
				try {
					Puzzle pp = loadAssetPuzzle(assetPath + "/" + p);
					puzzles.add(pp);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		}catch(IOException e){
			e.printStackTrace();
		}
		 return puzzles.toArray(new Puzzle[puzzles.size()]);
	}

	/**
	 * Scans the app's private files directory and parses every name that contains ".cp" anywhere,
	 * so "a.cp" and "a.cpx" both match. Failed reads add null entries. If anything throws, for
	 * example when list() returns null, the method returns null instead of an empty array.
	 */
	public Puzzle[] loadSavedPuzzles(String dir){

		Vector<Puzzle> puzzles = new Vector<Puzzle>();

		@SuppressWarnings("deprecation")
		String[] list;	
		Puzzle[] plist = null;
		try{
			list = context.getFilesDir().getAbsoluteFile().list();
			for (String f:list){
				Log.d("Files", "FileName:" + f);
				if(f.contains(".cp")){
					puzzles.add(readSavedPuzzle(f));
				}
			}

			plist = puzzles.toArray(new Puzzle[puzzles.size()]);
		}catch(Exception e){
			e.printStackTrace();
		}
			return plist;
	}

	public Puzzle loadAssetPuzzle(String filename) {
		AssetManager am = context.getAssets();
		Puzzle puzzle = null;
		Set<String> solutionWords = new HashSet<String>();
		// Reset before parsing, so a key missing from this file doesn't keep the previous file's
		// value.
		numbers = phrase = definitions = phraseSolution = start = solution = null;
		puzzleId = size = difficulty = null;
		author = "";

		try {
			String line;

			InputStream is;
			// A failure to open returns null at once; IOExceptions while reading are caught
			// further down.
			try {
				is = am.open(filename);
			} catch (IOException e) {
				e.printStackTrace();
				return puzzle;
			}

				BufferedReader in = new BufferedReader(
						new InputStreamReader(is));
				if (is != null) {
					// Keys are matched with contains, not at the start of the line, and each test
					// is independent. Only the first comma-separated value has its key removed.
					while ((line = in.readLine()) != null) {
						// each line holds key=comma separated values
						if (line.contains("start=")) {
							start = line.split("[,]");
							start[0] = start[0].replaceAll("start=", "");
							// Every hyphen is also dropped from the first start value, so
							// "start=-3,5" gives ["3","5"].
							start[0] = start[0].replaceAll("-", "");
						}
						if (line.contains("size=")) {
							// size, puzzleId, difficulty and author keep only the text before the
							// first comma.
							String[] values = line.split("[,]");
							size = values[0].replaceAll("size=", "");
						}
						if (line.contains("puzzleId=")) {
							String[] values = line.split("[,]");
							puzzleId = values[0].replaceAll("puzzleId=", "");
						}
						if (line.contains("solution=")) {
							solution = line.split("[,]");
							solution[0] = solution[0].replaceAll("solution=",
									"");

							// The key is stripped before the values are collected, so solution[0]
							// goes into the set as a bare word.
							for (int i = 0; i < solution.length; i++) {
								solutionWords.add(solution[i]);
							}
						}
						if (line.contains("numbers=")) {
							numbers = line.split("[,]");
							numbers[0] = numbers[0].replaceAll("numbers=", "");
						}
						// "frase_sol=" does not contain "frase=", so the phrase test below doesn't
						// fire on this line.
						if (line.contains("frase_sol=")) {
							phraseSolution = line.split("[,]");
							phraseSolution[0] = phraseSolution[0].replaceAll(
									"frase_sol=", "");
						}
						if (line.contains("frase=")) {
							phrase = line.split("[,]");
							phrase[0] = phrase[0].replaceAll("frase=", "");
						}
						if (line.contains("difficulty=")) {
							String[] values = line.split("[,]");
							difficulty = values[0].replaceAll("difficulty=", "");
						}
						if (line.contains("autore=")) {
							String[] values = line.split("[,]");
							author = values[0].replaceAll("autore=", "");
						}
						
						if(line.contains("definizioni=")){
							// Clues are split on "|" instead of commas, so a clue may contain
							// commas: "definizioni=a,b|c" gives ["a,b","c"].
							definitions = line.split("[|]");
							definitions[0] = definitions[0].replaceAll("definizioni=", "");
						}
					}
					
					
				}
				is.close();


			// phrase words not part of the solution are revealed
			for (int i = 0; i < phraseSolution.length; i++) {
				// Needs a phrase with at least as many entries as phraseSolution, aligned by
				// index. A missing frase_sol or frase line throws NullPointerException, which
				// escapes this method and makes loadAssetPuzzles skip the file. Example:
				// phraseSolution ["A","CAT"], a solution containing "CAT" and a phrase of ["",""]
				// turn the phrase into ["A",""].
				if (!solutionWords.contains(phraseSolution[i])) {
					phrase[i] = phraseSolution[i];
				}
			}


			puzzle = new Puzzle(filename);
			puzzle.setSolution(solution);
			puzzle.setPhrase(phrase);
			puzzle.setStart(start);
			puzzle.setPhraseSolution(phraseSolution);
			puzzle.setSize(size);
			puzzle.setDefinitions(definitions);
			puzzle.setDifficulty(difficulty);
			puzzle.setPuzzleId(puzzleId);
			puzzle.setNumbers(numbers);
			puzzle.setAuthor(author);
			// Built from puzzleId and size rather than the source path: puzzleId "7" and size "9"
			// give "7_9.txt", and absent keys appear as "null".
			puzzle.setFileName(puzzleId+"_"+size+".txt");
		} catch (IOException e1) {
			e1.printStackTrace();
			System.out.println(e1.toString());
		}
		return puzzle;
	}

	/**
	 * Read errors are caught, and the puzzle is still built from whatever was parsed. Any failure
	 * while building returns null, so this method does not throw.
	 */
	@SuppressWarnings("resource")
	public Puzzle readSavedPuzzle(String fileName){
		Puzzle puzzle=null;
		Set<String> solutionWords = new HashSet<String>();
		numbers = phrase = definitions = phraseSolution = start = solution = null;
		puzzleId = size = difficulty = null;
		author = "";
		String line;
		BufferedReader in = null;
		try {
			in = new BufferedReader(
					new InputStreamReader(context.openFileInput(fileName)));

			// Same line format and key rules as loadAssetPuzzle.
			while ((line = in.readLine()) != null) {
				// each line holds key=comma separated values
				if (line.contains("start=")) {
					start = line.split("[,]");
					start[0] = start[0].replaceAll("start=", "");
					start[0] = start[0].replaceAll("-", "");
				}
				if (line.contains("size=")) {
					String[] values = line.split("[,]");
					size = values[0].replaceAll("size=", "");
				}
				if (line.contains("puzzleId=")) {
					String[] values = line.split("[,]");
					puzzleId = values[0].replaceAll("puzzleId=", "");
				}
				if (line.contains("solution=")) {
					solution = line.split("[,]");
					solution[0] = solution[0].replaceAll("solution=",
							"");

					for (int i = 0; i < solution.length; i++) {
						solutionWords.add(solution[i]);
					}
				}
				if (line.contains("numbers=")) {
					numbers = line.split("[,]");
					numbers[0] = numbers[0].replaceAll("numbers=", "");
				}
				if (line.contains("frase_sol=")) {
					phraseSolution = line.split("[,]");
					phraseSolution[0] = phraseSolution[0].replaceAll(
							"frase_sol=", "");
				}
				if (line.contains("frase=")) {
					phrase = line.split("[,]");
					phrase[0] = phrase[0].replaceAll("frase=", "");
				}
				if (line.contains("difficulty=")) {
					String[] values = line.split("[,]");
					difficulty = values[0].replaceAll("difficulty=", "");
				}
				if (line.contains("autore=")) {
					String[] values = line.split("[,]");
					author = values[0].replaceAll("autore=", "");
				}
				
				if(line.contains("definizioni=")){
					definitions = line.split("[|]");
					definitions[0] = definitions[0].replaceAll("definizioni=", "");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// phrase words not part of the solution are revealed
			for (int i = 0; i < phraseSolution.length; i++) {
				if (!solutionWords.contains(phraseSolution[i])) {
					phrase[i] = phraseSolution[i];
				}
			}
 
			puzzle = new Puzzle(fileName);
			puzzle.setSolution(solution);
			puzzle.setPhrase(phrase);
			puzzle.setStart(start);
			puzzle.setPhraseSolution(phraseSolution);
			puzzle.setSize(size);
			puzzle.setDifficulty(difficulty);
			puzzle.setPuzzleId(puzzleId);
			puzzle.setNumbers(numbers);
			puzzle.setAuthor(author);
			puzzle.setDefinitions(definitions);
			puzzle.setFileName(puzzleId+"_"+size+".txt");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return puzzle;
	}

}
