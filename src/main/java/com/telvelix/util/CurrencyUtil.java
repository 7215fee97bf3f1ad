package com.telvelix.util;

/**
 * The store's currency symbol.
 */
public class CurrencyUtil {

	private CurrencyUtil() {
	}

	public static String getCurrencySymbol() {
		return "$";
	}
}
