/*
 * Keeps one ordered list of bookmark keys in a static field, so every caller shares it and nothing
 * here saves it. Callers add, remove, rename and reorder keys by value or by index. They read it
 * back as a size, one entry, the list itself or an array copy. AddBookmark keeps keys unique, so a
 * lookup by value finds the only match.
 */
package com.PeltaRo.PMRFree;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MyBookmark {
	/**
	 * Static, so every screen sees the same list, and SetBookmarkNameList can swap it for another
	 * list.
	 */
	private static List<String> bookmarkNameList = new ArrayList<String>();
	MyBookmark(){
	}

	public static void AddBookmark(String name){
		if(!bookmarkNameList.contains(name)){
			bookmarkNameList.add(name);
		}
	}

	public static void DeleteBookmark(String name){
		int location = bookmarkNameList.indexOf(name);
		if(location != -1){
			bookmarkNameList.remove(location);
		}
	}

	public static void DeleteBookmark(int location){
		if(location != -1 && location <bookmarkNameList.size()){
			bookmarkNameList.remove(location);
		}
	}

	/**
	 * Removes one key at a time by value and skips keys that are absent. Each key is looked up
	 * again because entries shift after every removal.
	 */
	public static void DeleteBookmark(List<String> deleteList){
		for(int i = 0; i < deleteList.size(); i++){
			int location = bookmarkNameList.indexOf(deleteList.get(i));
			if(location != -1 && location <bookmarkNameList.size()){
				bookmarkNameList.remove(location);
			}
		}
	}

	public static int GetBookmarkSize(){
		return bookmarkNameList.size();
	}

	public static String GetSelectedBookmarkName(int bookmarkNumber){
		return bookmarkNameList.get(bookmarkNumber);
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change the bookmarks.
	 */
	public static List<String> GetBookmarkNameList(){
		return bookmarkNameList;
	}

	public static String[] GetBookmarkNameListStringArray(){
		return bookmarkNameList.toArray(new String[bookmarkNameList.size()]);
	}

	/**
	 * Stores the given list by reference, so later edits by either side are shared.
	 */
	public static void SetBookmarkNameList(List<String> bookmarkNameListInput){
		bookmarkNameList = bookmarkNameListInput;
	}

	public static void ChangeBookmarkName(int location, String name){
		bookmarkNameList.set(location, name);
	}

	public static boolean IsInTheList(String name){
		Log.d("IsInTheList", name);
		return bookmarkNameList.contains(name);
	}

	/**
	 * Each key is newsTitle followed directly by the name, with no separator: title "K/" and name
	 * "Q1/" test for "K/Q1/".
	 */
	public static boolean[] CheckedInfo(String[] nameList, String newsTitle){
		boolean[] checkedResult = new boolean[nameList.length];
		for(int i = 0; i < nameList.length; i++){
			if(bookmarkNameList.contains(newsTitle + nameList[i])){
				checkedResult[i] = true;
			}else{
				checkedResult[i] = false;
			}
		}
		return checkedResult;
	}

	public static boolean[] CheckedInfo(){
		boolean[] checkedResult = new boolean[bookmarkNameList.size()];
		for(int i = 0; i < bookmarkNameList.size(); i++){
			checkedResult[i] = false;
		}
		return checkedResult;
	}

	/**
	 * Swaps the entry with the one before it. Position 0 is left alone, and other positions must
	 * be valid indexes: moving 2 in [a,b,c] gives [a,c,b].
	 */
	public static void MoveToUp(int bookmarkPosition){
		if(bookmarkPosition != 0 && bookmarkNameList.size() > 1){
			String bookmarkNameTemp = bookmarkNameList.get(bookmarkPosition);
			bookmarkNameList.set(bookmarkPosition, bookmarkNameList.get(bookmarkPosition - 1));
			bookmarkNameList.set(bookmarkPosition - 1, bookmarkNameTemp);
		}
	}

	public static void MoveToDown(int bookmarkPosition){
		if(bookmarkPosition != bookmarkNameList.size() - 1 && bookmarkNameList.size() > 1){
			String bookmarkNameTemp = bookmarkNameList.get(bookmarkPosition);
			bookmarkNameList.set(bookmarkPosition, bookmarkNameList.get(bookmarkPosition + 1));
			bookmarkNameList.set(bookmarkPosition + 1, bookmarkNameTemp);
		}
	}
}
