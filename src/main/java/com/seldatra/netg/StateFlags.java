package com.seldatra.netg;

public class StateFlags {
	
	private boolean flagA = false;
	private boolean flagB = false;
	private boolean flagC = false;

	public void setFlagA(boolean flag) {
		flagA = flag;		
	}
	
	public void setFlagB(boolean flag) {
		flagB = flag;		
	}
	
	public void setFlagC(boolean flag) {
		flagC = flag;		
	}

	public boolean isFlagA() { return flagA; }

	public boolean isFlagB() { return flagB; }

	public boolean isFlagC() { return flagC; }
	
	/**
	 * True when all three flags are false, as on a new instance.
	 */
	public boolean isNone() { return !flagA && !flagB && !flagC; }
	
}
