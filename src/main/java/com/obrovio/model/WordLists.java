package com.obrovio.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

/**
 * Each getter returns a fresh array built from its vector, sorted in descending natural order,
 * e.g. {"B","A","C"} gives {"C","B","A"}. A null element makes the sort throw
 * NullPointerException.
 */
public class WordLists implements Serializable{
	
	public Vector<String> allKeys = new Vector<>();
	public Vector<String> solutionWords = new Vector<>();
	public Vector<String> sizeKeys = new Vector<>();
	public Vector<String> numberKeys = new Vector<>();
	public Vector<String> phraseKeys = new Vector<>();
	
	public WordLists() {
		
	}


	public String[] getSolutionWords(){
		String ret[] = solutionWords.toArray(new String[solutionWords.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}

	public String[] getSizeKeys(){
		String ret[] = sizeKeys.toArray(new String[sizeKeys.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}

	public String[] getNumberKeys(){
		String ret[] = numberKeys.toArray(new String[numberKeys.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}

	public String[] getPhraseKeys(){
		String ret[] = phraseKeys.toArray(new String[phraseKeys.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}

	public String[] getAllKeys(){
		String ret[] = allKeys.toArray(new String[allKeys.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}


}
