/*
 * Three independent view flags for trending, most popular and cultured, all false until set;
 * isNone is true only when none of them is set.
 */
package com.seldatra.netg;

public class ViewFlags {
	
	private boolean trending = false;
	private boolean mostPopular = false;
	private boolean cultured = false;

	public boolean isTrending() { return trending; }
	
	public boolean isMostPopular() { return mostPopular; }

	public boolean isNone() { return !trending && !mostPopular && !cultured; }

	public boolean isCultured() { return cultured; }

	public void setTrending(boolean trending) { this.trending = trending; }
	
	public void setMostPopular(boolean mostPopular) { this.mostPopular = mostPopular; }
	
	public void setCultured(boolean cultured) { this.cultured = cultured; }

}
