/*
 * Holds one puzzle's parsed data in plain fields filled through setters, as PuzzleLoader does. It
 * also renders the phrase as text, compares solutions, and formats a "*"-separated summary. The
 * constructor stores the name and starts the author as "".
 */
package com.obrovio.model;

import java.io.Serializable;

public class Puzzle implements Serializable{

	private String puzzleId;
	private String name;
	private String size;
	private String difficulty;
	private String[] clues;
	private String[] start;
	private String[] numbers;
	/**
	 * Public and index-aligned with phraseSolution, so callers can edit entries directly.
	 */
	public String[] phrase;
	public String[] phraseSolution;
	private String[] solution;
	private String author;
	private String fileName;

	public Puzzle(String name) {
		setName(name);
		author="";
	}

	public String getDisplayName() {
		return this.getName();
	}

	public void setAuthor(String author){
		this.author = author;
	}

	/**
	 * A null argument throws inside the try, which prints the stack trace and leaves the previous
	 * clues in place.
	 */
	public void setClues(String[] clues) {
		try {

			final int length = clues.length;
			this.clues = new String[length];
			for (int i = 0; i < length; i++)
				this.clues[i] = clues[i];
			this.clues = clues;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares solutions element by element with equals. Different lengths return false at once,
	 * as with ["A"] against ["A","B"]. A null array or entry on either side throws
	 * NullPointerException.
	 */
	public boolean hasSameSolution(Puzzle p){
		
		if(p.solution.length != solution.length){
			return false;
		}
		for(int i=0; i < p.solution.length; i++){
			if(!p.solution[i].equals(solution[i])){
				return false;
			}
		}
		return true;
	}


	public String getAuthor(){
		return author;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}
	
	public void setDefinitions(String[] definitions){
		setClues(definitions);
	}

	public void setFileName(String fileName){
		this.fileName = fileName;
	}
	
	public void setNumbers(String[] numbers) {
		this.numbers = numbers;
	}

	public String[] getClues() {
		return clues;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhrase(String[] phrase) {
		this.phrase = phrase;
	}

	public String getFileName() {
		return fileName;
	}

	public void setPuzzleId(String puzzleId) {
		this.puzzleId = puzzleId;
	}

	public void setPhraseSolution(String[] phraseSolution) {
		this.phraseSolution = phraseSolution;
	}

	public String getName() {
		return name;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSolution(String[] solution) {
		this.solution = solution;
	}

	public void setStart(String[] start) {
		this.start = start;
	}

	public String[] getNumbers() {
		return numbers;
	}

	public String[] getPhrase() {
		return phrase;
	}

	/**
	 * Blank entries print as "-" and others as a space plus the word, so ["","CAT"] gives "- CAT".
	 */
	public String getPhraseText() {
		String s = "";
		for (int i = 0; i < phrase.length; i++) {
			if (phrase[i].equals("")) {
				s += "-";
			} else {
				s += " " + phrase[i];
			}
		}

		return s;
	}

	/**
	 * Words are joined with no separator and a blank entry becomes a space, so ["A","","CAT"]
	 * gives "A CAT".
	 */
	public String getPhraseSolutionText() {
		String s = "";
		for (int i = 0; i < phraseSolution.length; i++) {
			if (phraseSolution[i].equals("")) {
				s += " ";
			} else {
				s += phraseSolution[i];
			}
		}

		return s;
	}

	public String getPuzzleId() {
		return puzzleId;
	}

	public String getSize() {
		return size;
	}

	public String[] getSolution() {
		return solution;
	}

	public String[] getStart() {
		return start;
	}
	
	/*>> name*difficulty*size*puzzleId<<*/
	public String toString(){
		// Null fields print as "null".
		return this.getName()+"*"+this.getDifficulty()+"*"+this.getSize()+"*"+this.getPuzzleId();
	}

}
