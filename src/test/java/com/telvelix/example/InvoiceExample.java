/*
 * Runnable demonstration that builds a ticket, a wire-transfer payment record, a Stripe invoice
 * and a Stripe charge entirely in memory. It passes them to InvoiceUtil and prints the maps that
 * come back. It then prints, for every ServicePaymentType, the end date worked out from the
 * current time, and the display text of every ServiceChargeType. No network call is made, and the
 * Stripe objects are only filled through their setters.
 */
package com.telvelix.example;

import com.stripe.model.Charge;
import com.stripe.model.Invoice;
import com.stripe.model.InvoiceLineItem;
import com.stripe.model.InvoiceLineItemCollection;
import com.stripe.model.PaymentMethod;
import com.stripe.model.Price;
import com.telvelix.model.OrderHistory;
import com.telvelix.model.ServiceChargeType;
import com.telvelix.model.ServicePaymentType;
import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;
import com.telvelix.model.util.InvoiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Plays the caller: fills a ticket and Stripe objects in memory and prints what the library makes
 * of them.
 */
public class InvoiceExample {

	public static void main(String[] args) {

		// The ticket's amounts match its items: 2 × 10 + 1 × 80 = 100, less a discount of 10 gives
		// a total of 90, and after 50 paid, 40 is still due.
		Ticket ticket = new Ticket();
		ticket.addProperty("invoiceNo", "INV-1001");
		ticket.setCustomerName("Ann Lee");
		ticket.setCustomerEmail("ann@example.com");
		ticket.setCustomerMobileNo("555-0100");
		ticket.setCreateDate(new Date());
		ticket.getTicketItems().add(item("m1", "Hosting", 2, 10));
		ticket.getTicketItems().add(item("m2", "Setup & support", 1, 80));
		ticket.setSubtotalAmount(100);
		ticket.setDiscountAmount(10);
		ticket.setTotalAmount(90);
		ticket.setPaidAmount(50);
		ticket.setDueAmount(40);

		OrderHistory history = new OrderHistory();
		// The payment date is passed as text that is already formatted, in the same "dd MMM yyyy"
		// form that DateUtil produces.
		history.addProperty("paymentDate", "17 Dec 2026");
		history.addProperty("reference", "WT-42");
		System.out.println("Wire transfer: " + InvoiceUtil.buildWireTransferInvoiceContextMap(history, ticket));

		Invoice invoice = new Invoice();
		invoice.setId("in_1");
		invoice.setCustomerName("Ann Lee");
		invoice.setCustomerEmail("ann@example.com");
		invoice.setPaid(true);
		// Stripe amounts are in cents, so 9000 here means $90.00, the same as the ticket's total.
		invoice.setTotal(9000L);
		invoice.setAmountPaid(9000L);
		InvoiceLineItemCollection lines = new InvoiceLineItemCollection();
		// Each line's amount is the line total in cents, not a unit price: 2000 for two units of
		// m1 and 8000 for one unit of m2 add up to 10000, which is the ticket's subtotal of $100.
		lines.setData(Arrays.asList(line("m1", 2L, 2000L), line("m2", 1L, 8000L)));
		invoice.setLines(lines);
		// 1000 cents gives a $10.00 discount, the same as the ticket's discount.
		Invoice.DiscountAmount discount = new Invoice.DiscountAmount();
		discount.setAmount(1000L);
		List<Invoice.DiscountAmount> discounts = new ArrayList<Invoice.DiscountAmount>();
		discounts.add(discount);
		invoice.setTotalDiscountAmounts(discounts);

		Charge charge = new Charge();
		charge.setId("ch_1");
		charge.setAmount(9000L);
		// Stripe keeps the created time in Unix seconds, so the Java time in milliseconds is
		// divided by 1000.
		charge.setCreated(new Date().getTime() / 1000L);
		charge.setAuthorizationCode("123456");
		// The card brand, the last four digits and the authorization code are what the tests
		// expect to see in the payment-information text.
		Charge.PaymentMethodDetails details = new Charge.PaymentMethodDetails();
		Charge.PaymentMethodDetails.Card card = new Charge.PaymentMethodDetails.Card();
		card.setBrand("visa");
		card.setLast4("4242");
		card.setIssuer("First Bank");
		details.setCard(card);
		charge.setPaymentMethodDetails(details);
		PaymentMethod.BillingDetails billing = new PaymentMethod.BillingDetails();
		billing.setName("Ann Lee");
		charge.setBillingDetails(billing);
		System.out.println("Stripe: " + InvoiceUtil.buildStripeInvoicePaymentContextMap(invoice, charge, ticket));

		Date start = new Date();
		// For each payment type, shows how far a service period started now would run.
		for (ServicePaymentType type : ServicePaymentType.values()) {
			System.out.println(type + ": " + start + " to " + type.calculateEndDate(start));
		}
		// Prints the constant name next to its display text; EMPTY shows as ''.
		for (ServiceChargeType type : ServiceChargeType.values()) {
			System.out.println(type.name() + ": '" + type + "'");
		}
	}

	/**
	 * Works out the line total as quantity × unitPrice, so a row's total always agrees with the
	 * quantity and unit price it shows.
	 */
	private static TicketItem item(String menuItemId, String name, double quantity, double unitPrice) {
		TicketItem item = new TicketItem();
		item.setMenuItemId(menuItemId);
		item.setName(name);
		item.setQuantity(quantity);
		item.setUnitPrice(unitPrice);
		item.setTotalAmount(quantity * unitPrice);
		return item;
	}

	/**
	 * The price's product is set to a ticket item's menuItemId so that the Stripe line can be
	 * matched back to that item; the description is the text the tests expect when no item
	 * matches.
	 */
	private static InvoiceLineItem line(String product, long quantity, long amount) {
		Price price = new Price();
		price.setProduct(product);
		InvoiceLineItem line = new InvoiceLineItem();
		line.setPrice(price);
		line.setDescription("Stripe line " + product);
		line.setQuantity(quantity);
		line.setAmount(amount);
		return line;
	}
}
