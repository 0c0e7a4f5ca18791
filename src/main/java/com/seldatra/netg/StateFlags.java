/*
 * Three independent sort or filter flags, all false at start; isNone is true only when none is
 * set. RestoreListener passes null instead of an instance to CityTable.getCities.
 */
package com.seldatra.netg;

public class StateFlags {
	
	private boolean recentlyOpened = false;
	private boolean mostPopular = false;
	private boolean alphabetical = false;

	public void setRecentlyOpened(boolean recentlyOpened) {
		this.recentlyOpened = recentlyOpened;		
	}
	
	public void setMostPopular(boolean mostPopular) {
		this.mostPopular = mostPopular;		
	}
	
	public void setAlphabetical(boolean alphabetical) {
		this.alphabetical = alphabetical;		
	}

	public boolean isRecentlyOpened() { return recentlyOpened; }

	public boolean isMostPopular() { return mostPopular; }

	public boolean isAlphabetical() { return alphabetical; }
	
	public boolean isNone() { return !recentlyOpened && !mostPopular && !alphabetical; }
	
}
