package com.telvelix.model;

/**
 * An item of the menu. A variant stands for its parent menu item on invoices.
 */
public class MenuItem {

	private boolean variant;
	private String parentMenuItemId;

	public boolean isVariant() {
		return variant;
	}

	public void setVariant(boolean variant) {
		this.variant = variant;
	}

	public String getParentMenuItemId() {
		return parentMenuItemId;
	}

	public void setParentMenuItemId(String parentMenuItemId) {
		this.parentMenuItemId = parentMenuItemId;
	}
}
