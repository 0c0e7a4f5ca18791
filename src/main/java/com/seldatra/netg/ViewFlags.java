package com.seldatra.netg;

public class ViewFlags {
	
	private boolean flagA = false;
	private boolean flagB = false;
	private boolean flagC = false;

	public boolean isFlagA() { return flagA; }
	
	public boolean isFlagB() { return flagB; }

	/**
	 * True only while all three flags are false, as on a new instance.
	 */
	public boolean isNone() { return !flagA && !flagB && !flagC; }

	public boolean isFlagC() { return flagC; }

	public void setFlagA(boolean b) { flagA = b; }
	
	public void setFlagB(boolean b) { flagB = b; }
	
	public void setFlagC(boolean b) { flagC = b; }

}
