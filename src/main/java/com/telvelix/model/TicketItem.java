package com.telvelix.model;

/**
 * One line of a ticket, with its amounts as the point of sale stored them.
 */
public class TicketItem {

	private MenuItem menuItem;
	private String menuItemId;
	private String name;
	private double quantity;
	private double unitPrice;
	private double totalAmount;

	public MenuItem getMenuItem() {
		return menuItem;
	}

	public void setMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public String getMenuItemId() {
		return menuItemId;
	}

	public void setMenuItemId(String menuItemId) {
		this.menuItemId = menuItemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The name as shown. The three flags add no detail in this model, so the name given is
	 * returned.
	 */
	public String getNameDisplay(String name, boolean option1, boolean option2, boolean option3) {
		return name;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
}
