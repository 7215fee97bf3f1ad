package com.telvelix.util;

/**
 * The store's currency symbol, "$" until a caller sets another.
 */
public class CurrencyUtil {

	private static String currencySymbol = "$";

	private CurrencyUtil() {
	}

	public static String getCurrencySymbol() {
		return currencySymbol;
	}

	public static void setCurrencySymbol(String currencySymbol) {
		CurrencyUtil.currencySymbol = currencySymbol;
	}
}
