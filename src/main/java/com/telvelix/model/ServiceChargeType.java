/*
 * Enumerates the forms a service charge can take; each constant carries the label that toString
 * returns.
 */
package com.telvelix.model;

public enum ServiceChargeType {
	
	EMPTY(""),
	PERCENTAGE("Percentage"),
	FIXEDAMOUNT("Fixed amount");

	String displayString;

	private ServiceChargeType(String display) {
		this.displayString = display;
	}

	@Override
	public String toString() {
		
		return this.displayString;
	}
	
	public String getDisplayString() {
		return this.displayString;
	}

}
