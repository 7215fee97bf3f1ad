/*
 * Holds one order as the point of sale recorded it: customer contact fields, a creation date, a
 * list of items and separate money figures, with a string map beside them for named extras such as
 * invoiceNo. Every figure is stored exactly as set, and no setter works out one amount from
 * another. Callers fill a ticket with the setters, add items to the list returned by
 * getTicketItems, and then read the values back when building invoice data.
 */
package com.telvelix.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An order with its customer, items and amounts, as the point of sale stored them. Named
 * properties such as invoiceNo are kept beside them.
 */
public class Ticket {

	/**
	 * Named extras, such as invoiceNo; adding an existing name replaces its value, and getProperty
	 * returns null for a name never added.
	 */
	private Map<String, String> properties = new HashMap<String, String>();
	private String customerName;
	private String customerEmail;
	private String customerMobileNo;
	private Date createDate;
	/**
	 * The amounts are independent fields, and the class never checks that they agree; in the
	 * examples the subtotal is 100, the discount 10, the total 90, the paid amount 50 and the due
	 * amount 40, so that 100 - 10 = 90 and 90 - 50 = 40 only because callers set them that way.
	 */
	private double subtotalAmount;
	private double discountAmount;
	private double totalAmount;
	private double paidAmount;
	private double dueAmount;
	/**
	 * Set on its own, apart from dueAmount, so a ticket can have a due amount above zero while
	 * this flag is true.
	 */
	private boolean paid;
	/**
	 * Created empty with the ticket and never replaced, so the list from getTicketItems stays the
	 * same list for the ticket's whole life.
	 */
	private List<TicketItem> ticketItems = new ArrayList<TicketItem>();

	public String getProperty(String name) {
		return properties.get(name);
	}

	public void addProperty(String name, String value) {
		properties.put(name, value);
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public String getCustomerMobileNo() {
		return customerMobileNo;
	}

	public void setCustomerMobileNo(String customerMobileNo) {
		this.customerMobileNo = customerMobileNo;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public double getSubtotalAmount() {
		return subtotalAmount;
	}

	public void setSubtotalAmount(double subtotalAmount) {
		this.subtotalAmount = subtotalAmount;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public double getDueAmount() {
		return dueAmount;
	}

	public void setDueAmount(double dueAmount) {
		this.dueAmount = dueAmount;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/**
	 * Returns the live list rather than a copy, which is how callers add items:
	 * ticket.getTicketItems().add(...).
	 */
	public List<TicketItem> getTicketItems() {
		return ticketItems;
	}
}
