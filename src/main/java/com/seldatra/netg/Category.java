/*
 * Place categories, each with an integer code; ALL and FAVORITE share code 0.
 */
package com.seldatra.netg;

public enum Category {

	ALL(0),	FAVORITE(0), BASICS(4), WHAT_TO_DO(5), DRINK(3),
	EAT(6), SEE(7), SHOP(8), STAY(9), TRAVEL(10);
		
	public final int code;
	
	private Category(int code) {
		this.code = code;
	}
	
}
