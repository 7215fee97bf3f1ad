package com.telvelix;

import java.util.ResourceBundle;

/**
 * Texts shown to the user, read from the resource bundle com.telvelix.messages.
 */
public class Messages {

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("com.telvelix.messages");

	private Messages() {
	}

	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}
