package com.telvelix.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A record of an order's payment, such as a wire transfer, kept as named properties
 * (paymentDate, reference, notes).
 */
public class OrderHistory {

	private Map<String, String> properties = new HashMap<String, String>();

	public String getProperty(String name) {
		return properties.get(name);
	}

	public void addProperty(String name, String value) {
		properties.put(name, value);
	}
}
