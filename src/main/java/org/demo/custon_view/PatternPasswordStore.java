/*
 * Converts between lock-pattern cell lists and digit strings, and compares a drawn pattern with
 * the "password" string in default shared preferences. Each cell becomes one digit, row * 3 +
 * column, the same indexing PatternDrawView uses for its dots.
 */
package org.demo.custon_view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PatternPasswordStore {
	/**
	 * These fields are static and every constructor call replaces them, so getSavedPassword and
	 * checkPattern use the preferences of the most recently built instance.
	 */
	private static Context appContext;
	private static SharedPreferences prefs;
	public PatternPasswordStore(Context context) {
		appContext = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
	}
	public static List<LockPatternView.Cell> parsePattern(String sPattern) {
		List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();		
		byte[] bitPattern = sPattern.getBytes();
		for (int i = 0; i < bitPattern.length; i++) {
			// Each byte is a digit character written by serializePattern, row * 3 + column.
			int b = bitPattern[i] - '0';
			// Example: "048" parses to cells (0,0), (1,1) and (2,2).
			pattern.add(LockPatternView.Cell.of(b / 3, b % 3));			
		}
	       return pattern;
	   }
	public static String serializePattern(List<LockPatternView.Cell> pattern) {
		if(pattern != null) {			
	        	int patternSize = pattern.size();
	        	StringBuffer buffer = new StringBuffer();  
	        	for(int i = 0; i < patternSize; i++) {
	        		LockPatternView.Cell cell = pattern.get(i);
				int row = cell.getRow();
	        		row *= 3;
	        		int column = cell.getColumn();
	        		// Example: cells (0,1) and (2,0) serialize to "16".
	        		int tmp = row + column;
	        		buffer.append(tmp);
	        	}
	        	return buffer.toString();
	        } else {
	            return "";
	        }
	}
	
	

	public String getSavedPassword() {
		return prefs.getString("password", ""); 
	}
	/**
	 * Returns -1 when no password is stored (empty default), 1 on a match and 0 otherwise.
	 */
	public int checkPattern(List<LockPatternView.Cell> pattern) {
		String savedPassword =getSavedPassword();
		if (!savedPassword.equals("")) {
			String drawnPassword = serializePattern(pattern);
			if (savedPassword.equals(drawnPassword))
				return 1;
			else return 0;
		} else
			return -1;

	}
}
