/*
 * Keeps the app's puzzle data in two places: serialized Puzzle objects in private internal
 * storage, and '*'-separated text files in the app's external files directory. Building a helper
 * with isConfig set creates the config on first run through writeConfig, which lists each asset
 * puzzle per grid size and each saved ".cp" puzzle as a line ending in a status field of 0. Later,
 * updateStatus rewrites that status field in place, while loadConfig, findValue and readVersion
 * parse the same text. The context in appContext is static and shared, so every instance uses the
 * one passed to the most recent constructor.
 */
package com.obrovio.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.obrovio.R;
import com.obrovio.model.Puzzle;
import com.obrovio.model.WordLists;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

// Facility Class for Reading/Writing Files
// It works as informal file repository and manages the application main config file
public class StorageHelper implements Serializable {
	/**
	 * Overwritten by each constructor call; every instance method here reads this single shared
	 * context.
	 */
	static private Context appContext;
	/**
	 * Two-letter language code. The constructor narrows it to en, it, fr or es, falling back to
	 * en, and writeConfig uses it to pick the asset folder data_input_<language>.
	 */
	static public String language = Locale.getDefault().getLanguage(); 
	/**
	 * Number of puzzle lines matched by the last loadConfig call; loadConfig resets it to zero
	 * when it starts.
	 */
	static public int entryCount = 0;
	/**
	 * Evaluated once at class initialization from language as it stood then, so the constructor's
	 * later fallback does not change it: with a German locale the name stays config_de.txt while
	 * the assets come from data_input_en.
	 */
	static public final String configFileName = "config_" + StorageHelper.language + ".txt";
	/**
	 * Name of the external text file that readLines, updateStatus, fileExists and writeConfig work
	 * on.
	 */
	private String fileName;
	
	public StorageHelper(Context context,String fileName, boolean isConfig) {
		StorageHelper.appContext = context;
		this.fileName = fileName;
		if (!(StorageHelper.language.equals("en") || StorageHelper.language.equals("it") || StorageHelper.language.equals("fr") || StorageHelper.language.equals("es"))) 
			{StorageHelper.language="en";} ;
		// The config is generated only when the file is missing, so an existing one is left
		// untouched; passing true as isRewrite also deletes every internal file whose name lacks
		// ".cp".
		if ( isConfig && (!fileExists()) ) writeConfig(context.getResources().getString(R.string.app_version),true);
	}
	
	/**
	 * Returns the asset's lines joined with their line breaks removed; any read error is
	 * swallowed, leaving an empty or partial string.
	 */
	public static String readAsset(String fileName, Context context)
	{
		StringBuilder assetData = new StringBuilder();
		InputStream inputStream = null;
	    InputStreamReader inputStreamReader = null;
	    BufferedReader bufferedReader = null;
	    try 
	    {
	    	inputStream = context.getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
	        String str;
	        inputStreamReader = new InputStreamReader(inputStream);
	        bufferedReader = new BufferedReader(inputStreamReader);
	        while ((str = bufferedReader.readLine()) != null) {
	        	assetData.append(str);
	        } 
	     } catch (Exception e) {e.getMessage();} finally {
	    	 try {
	    		if(inputStreamReader != null)  inputStreamReader.close();
		        if(inputStream != null)  inputStream.close();
		        if(bufferedReader != null)  bufferedReader.close();
	    	 }catch (Exception e) {e.getMessage();}
	     }
	 	return assetData.toString();
	}
	
	public static int getEntryCount() {
		return entryCount;
	}
	
	public void clearFiles() {
		for(String file : appContext.getFilesDir().getAbsoluteFile().list())
			appContext.deleteFile(file);
	}	
	
	/**
	 * Removes only the first internal file whose name equals fileName exactly; nothing happens if
	 * none matches.
	 */
	public void deleteFile(String fileName) {
		for(String file : appContext.getFilesDir().getAbsoluteFile().list())
			if(file.equals(fileName)){
				System.out.println("Trovato e Cancello");
				appContext.deleteFile(file);
				break;
			}
	}	
	
	/**
	 * Java serialization into private internal storage, replacing any file of the same name. The
	 * object must be Serializable; failures are only printed.
	 */
	public void saveObject(String puzzleName, Object puzzle) {
		try {
    			FileOutputStream fos = StorageHelper.appContext.openFileOutput(puzzleName, Context.MODE_PRIVATE);
               ObjectOutputStream oos = new ObjectOutputStream(fos);
               oos.writeObject(puzzle);
               oos.close();
            }
        catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Rewrites the whole file: the lines are read into memory, the file is emptied, then all the
	 * lines are appended back, with at most the first line containing puzzleID changed.
	 */
	public void updateStatus(String puzzleID, String newStatus) {
		String[] lines = this.readLines();
		// Emptying the file before the append-mode writeLines keeps the rewrite from duplicating
		// content; when lines is null, the file is left empty.
		createFile(fileName, true);
		if (lines != null) {
			 for (int i = 0; i < lines.length; i++) {
				 // Substring match, so the first line that contains the ID anywhere in its text is
				 // the one used.
				 if (lines[i].contains(puzzleID)) {
					 // The regex [*] matches a literal asterisk; the line needs at least five
					 // fields, and field 4 is the status.
					 String[] tokens = lines[i].split("[*]");
					 // A status of "2" is never overwritten; otherwise "a*b*c*d*0" with newStatus
					 // "1" becomes "a*b*c*d*1". Any fields after the fifth are dropped by the
					 // rebuild.
					 if (!tokens[4].equals(newStatus)&&!tokens[4].equals("2")) {
						 lines[i] = tokens[0] + "*" + tokens[1] + "*" + tokens[2] + "*" + tokens[3] + "*" + newStatus;
					 }
					 break;
				 }
			 }
		}
		if (lines != null) writeLines(fileName,lines,true);
	}
	
	/**
	 * Writes into the external files directory, then asks the media scanner to index the file; IO
	 * failures are only logged.
	 */
	public void writeTextFile(String fileName, String lines, boolean append) {
        try {
        	File externalFile = new File(appContext.getExternalFilesDir(null), fileName);
            BufferedWriter output = new BufferedWriter(new FileWriter(externalFile, append));
            output.write(lines);
            output.close();
            MediaScannerConnection.scanFile(StorageHelper.appContext,new String[]{externalFile.toString()},null,null);
        } catch (IOException ioe) {
            Log.e("FileTest", "Unable to write to the TraceFile.txt file.");
        }
    }
	
	/**
	 * With isCreate set, the file is deleted and recreated empty; without it, an empty file is
	 * created only when none exists, so existing content stays.
	 */
	public void createFile(String fileName, boolean isCreate) {
        try {
        	File externalFile = new File(appContext.getExternalFilesDir(null), fileName);
        	if ((!externalFile.exists())||isCreate) {
        		if (isCreate) externalFile.delete();
        		externalFile.createNewFile(); 
        	}
        } catch (IOException ioe) {
            Log.e("FileTest", "Unable to write to the TraceFile.txt file.");
        }
    }
	
	/**
	 * Each array element becomes one line ending in "\n"; with append true, the lines go after the
	 * existing content.
	 */
	public void writeLines(String fileName, String[] lines, boolean append) 
	{
		File externalFile;
        try {
         	externalFile = new File(appContext.getExternalFilesDir(null), fileName);
            BufferedWriter output = new BufferedWriter(new FileWriter(externalFile, append));
          
            for (int a = 0; a < lines.length; a++) {
            	output.write(lines[a] + "\n");
            }
            output.close();
            MediaScannerConnection.scanFile(StorageHelper.appContext,new String[]{externalFile.toString()},null,null);
        } catch (IOException ioe) {
            Log.e("FileTest", "Unable to write to the TraceFile.txt file.");
        }
    }
	
	/**
	 * When isCp is true, deletes every internal file whose name does not contain match; when it is
	 * false, nothing is deleted.
	 */
	public  String[] deleteFilesExcept(boolean isCp, String match) {
		String[] files  = null;
		for(String file : appContext.getFilesDir().getAbsoluteFile().list()) {
			if (isCp) {
				if (!file.contains(match)) appContext.deleteFile(file);
			}
		}
		return files;
	}
		
	/**
	 * Returns field index 3 of the first line that contains token anywhere, or null when no line
	 * matches or the file can't be read.
	 */
	public String findValue(String token) {
		String[] lines = readLines();
		if (lines != null) {
			for (String line : lines) {
				 if (line.contains(token)) {
					return (line.split("[*]"))[3]; // We return in case of containment of the target word (it is a good source of errors)
				 }
			}
		}
		return null;
	}
	
	/**
	 * Regenerates the config from scratch. The file is emptied and the version line written, then
	 * one section per grid size follows, each a header line and then the puzzles' toString() forms
	 * with "*0" appended as their starting status.
	 */
	public void writeConfig(String version, boolean isRewrite) {
		createFile(fileName, true);
		PuzzleLoader puzzleLoader = new PuzzleLoader(appContext);
        Puzzle[] puzzles9x9 = puzzleLoader.loadAssetPuzzles("data_input_" + StorageHelper.language + "/9x9"); 
        Puzzle[] puzzles10x10 = puzzleLoader.loadAssetPuzzles("data_input_" + StorageHelper.language  + "/10x10");
        Puzzle[] puzzles11x11 = puzzleLoader.loadAssetPuzzles("data_input_" + StorageHelper.language  + "/11x11");
        Puzzle[] puzzles13x13 = puzzleLoader.loadAssetPuzzles("data_input_" + StorageHelper.language  + "/13x13");
        Puzzle[] puzzlesExtra = null;
        
		try {
			// A failure here only leaves out the Extra section.
			puzzlesExtra = puzzleLoader.loadSavedPuzzles(".cp");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		// Writing Configuration File
		  String levelLine = "version:" + version + "\n";
		  writeTextFile(fileName,levelLine,false); // Writing Version
		  
		  // A null array skips its whole section, header included.
		  if (puzzles9x9 != null) {
			  levelLine = "9x9\n";
			  for(int i=0; i<puzzles9x9.length; i++) {
				  Puzzle  puzzle = puzzles9x9[i];
				  levelLine += puzzle.toString() + "*0\n";
			  }
			  writeTextFile(fileName,levelLine,true); // Writing 9x9 files
		  }
		  
		  if (puzzles10x10 != null) {
			  levelLine = "10x10\n";
			  for(int i=0; i<puzzles10x10.length; i++) {
				  Puzzle puzzle = puzzles10x10[i];
				  levelLine += puzzle.toString() + "*0\n";
			  }
			  writeTextFile(fileName, levelLine, true); // Writing 10x10 files
		  }
		  
		  if (puzzles11x11 != null) {
			  levelLine = "11x11\n";
			  for(int i=0; i<puzzles11x11.length; i++) {
			      Puzzle puzzle = puzzles11x11[i]; 
				  levelLine += puzzle.toString() + "*0\n";
			  }
			  writeTextFile(fileName,levelLine,true); // Writing 11x11 files
		  }
		  
		  if (puzzles13x13 != null) {
			  levelLine = "13x13\n";
			  for(int i=0; i<puzzles13x13.length; i++) {
			      Puzzle puzzle = puzzles13x13[i]; 
				  levelLine += puzzle.toString() + "*0\n";
			  }
			  writeTextFile(fileName,levelLine,true); // Writing 13x13 files
		  }
		  
		  if (puzzlesExtra != null) {
			  levelLine = "Extra\n"; 
			  for(int i=0; i<puzzlesExtra.length; i++) {
				  // loadConfig matches only the four grid-size markers, so these lines reach none
				  // of its lists unless their text contains one of those markers.
				  levelLine += "/extra/" + puzzlesExtra[i].toString() + "*0\n";
			  }
			  writeTextFile(fileName,levelLine,true); // Writing Extra files
		  }
		  
		  // Runs after the config is written; files whose names contain ".cp" survive and all
		  // other internal files are removed.
		  if (isRewrite) this.deleteFilesExcept(true, ".cp");
		  
	}

	/**
	 * Checks the external files directory, not internal storage; returns false if the check
	 * throws.
	 */
	public boolean fileExists() {
		try {
		   File external =  new File(appContext.getExternalFilesDir(null), fileName);
		   return external.exists();
		}  
		catch (Exception e) {e.printStackTrace();}
		return false;
	}
	
	/**
	 * Returns null on any failure, including a missing file or a stored object that is not a
	 * Puzzle, because the ClassCastException is caught as well.
	 */
	public Puzzle loadObject(String puzzleName) {
		Puzzle puzzle = null;
		try (FileInputStream fis = StorageHelper.appContext.openFileInput(puzzleName);
             ObjectInputStream ois = new ObjectInputStream(fis))
        {
             puzzle = (Puzzle) ois.readObject();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		return puzzle;
	}

	 /**
	  * Reads the file named by configFileName, not this helper's fileName, and sorts each line
	  * into a list by the "/9x9/", "/10x10/", "/11x11/" or "/13x13/" marker it contains. The
	  * checks are independent, so a line with two markers lands in both lists and counts twice; on
	  * an IO error the lists keep what was read so far.
	  */
	 public WordLists loadConfig() 
		{
		 WordLists config = new WordLists();
		 try {
			    StorageHelper.entryCount = 0;
			    File externalConfig =  new File(appContext.getExternalFilesDir(null), StorageHelper.configFileName);
	            BufferedReader input = new BufferedReader(new FileReader(externalConfig));
	            String line = null;
	            while (( line = input.readLine()) != null){
	               if (line.contains("/9x9/")) {
	            	   config.list9x9.add(line);
	            	   StorageHelper.entryCount++;
	               }
	               if (line.contains("/10x10/")){
	            	   config.list10x10.add(line);
	            	   StorageHelper.entryCount++;
	               }
	               if (line.contains("/11x11/")) {
	             	   config.list11x11.add(line);
	             	   StorageHelper.entryCount++;
	               }
	               if (line.contains("/13x13/")) {
	             	   config.list13x13.add(line);
	            	   StorageHelper.entryCount++;
	               }
	            }
	            input.close();            
			    } catch (IOException e) {
					e.printStackTrace();
				}
		 return config;
		}
	 
	/**
	 * Returns every line without its terminator, or null if the file is missing or unreadable; an
	 * empty file gives an empty array.
	 */
	public String[] readLines() {
		Vector<String> words = new Vector<String>();
		try {
        	File externalFile = new File(appContext.getExternalFilesDir(null), fileName);
            BufferedReader input = new BufferedReader(new FileReader(externalFile));
            String line = null;
            while (( line = input.readLine()) != null)  words.add(line);
            input.close();
         } catch (IOException ioe) {
            Log.e("FileTest", "Unable to write to the TraceFile.txt file.");
        	  return null;
         }
        return words.toArray(new String[words.size()]);
    }

	/**
	 * Names of internal files that contain match, in the order the directory listing gives them.
	 */
	public String[] listFiles(String match) {
			Vector<String> words = new Vector<String>();
	        for(String file : appContext.getFilesDir().getAbsoluteFile().list())
				if (file.contains(match)) words.add(file);
				return words.toArray(new String[words.size()]);
	 }
	
	/**
	 * Returns the whole first line containing "version", prefix included, or an empty string when
	 * there is none or the file can't be read.
	 */
	public String readVersion() {
		String version = "";
		try {
			File externalConfig =  new File(appContext.getExternalFilesDir(null), StorageHelper.configFileName);
	        BufferedReader input = new BufferedReader(new FileReader(externalConfig));
	        String line = null;
	        while (( line = input.readLine()) != null){
	        	if (line.contains("version")) {
					version =  line;
					break;
				}
			}
	        input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return version;
	}
			
}
