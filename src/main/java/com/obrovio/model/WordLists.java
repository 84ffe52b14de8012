/*
 * Holds strings in four grid-size lists plus a phrase-key list, kept in public vectors that
 * callers fill directly. Each getter copies its vector into a new array and sorts only that copy
 * in descending natural string order, so the vector keeps its insertion order. For example,
 * ["b","c","a"] comes back as ["c","b","a"].
 */
package com.obrovio.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

public class WordLists implements Serializable{
	
	public Vector<String> list9x9 = new Vector<>();
	public Vector<String> list10x10 = new Vector<>();
	public Vector<String> list11x11 = new Vector<>();
	public Vector<String> list13x13 = new Vector<>();
	public Vector<String> phraseKeys = new Vector<>();
	
	public WordLists() {
		
	}


	public String[] getList10x10(){
		String ret[] = list10x10.toArray(new String[list10x10.size()]);
        // The order compares strings, not numbers, so "9" comes ahead of "10".
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}

	public String[] getList11x11(){
		String ret[] = list11x11.toArray(new String[list11x11.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}

	public String[] getList13x13(){
		String ret[] = list13x13.toArray(new String[list13x13.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}

	public String[] getPhraseKeys(){
		String ret[] = phraseKeys.toArray(new String[phraseKeys.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}

	public String[] getList9x9(){
		String ret[] = list9x9.toArray(new String[list9x9.size()]);
        Arrays.sort(ret, Collections.reverseOrder());
		return ret;
	}


}
