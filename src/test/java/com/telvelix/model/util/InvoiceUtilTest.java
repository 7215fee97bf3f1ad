/*
 * Pins down the maps and HTML table rows that InvoiceUtil builds from tickets, Stripe invoices and
 * charges, and wire-transfer records. Shared helpers build a ticket whose one item is Soup, 2 ×
 * $15, with consistent amounts, and the row helper builds each expected table row character by
 * character. Money is expected as "$" plus two decimals, and names and payment details are
 * expected to be HTML-escaped.
 */
package com.telvelix.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

import com.stripe.model.Charge;
import com.stripe.model.Invoice;
import com.stripe.model.InvoiceLineItem;
import com.stripe.model.InvoiceLineItemCollection;
import com.stripe.model.PaymentMethod;
import com.stripe.model.Price;
import com.telvelix.model.MenuItem;
import com.telvelix.model.OrderHistory;
import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;

public class InvoiceUtilTest {

	/**
	 * A fixed instant in whole seconds, so it survives the division by 1000 into Stripe's seconds
	 * and comes back unchanged for the issue date.
	 */
	private static final Date CREATED = new Date(1797465600000L);

	@Test
	public void stripeInvoiceValues() {
		Invoice invoice = invoice();
		invoice.setTotal(9000L);
		invoice.setAmountPaid(5000L);
		// The second discount has a null amount, and the build is still expected to succeed, with
		// hasDiscount true.
		invoice.setTotalDiscountAmounts(Arrays.asList(discount(1000L), discount(null)));
		Charge charge = new Charge();
		charge.setId("ch_1");
		// 199950 cents is expected as "$1,999.50", with a thousands separator, and also as the
		// number 1999.5.
		charge.setAmount(199950L);
		charge.setCreated(CREATED.getTime() / 1000L);
		charge.setAuthorizationCode("A1");
		Charge.PaymentMethodDetails details = new Charge.PaymentMethodDetails();
		Charge.PaymentMethodDetails.Card card = new Charge.PaymentMethodDetails.Card();
		card.setBrand("visa");
		card.setLast4("4242");
		card.setIssuer("Bank");
		details.setCard(card);
		charge.setPaymentMethodDetails(details);
		PaymentMethod.BillingDetails billing = new PaymentMethod.BillingDetails();
		// The "&" is expected to appear as "&amp;" in the payment-information HTML.
		billing.setName("Ann & Lee");
		charge.setBillingDetails(billing);

		Map<String, Object> map = InvoiceUtil.buildStripeInvoicePaymentContextMap(invoice, charge, ticket());
		assertEquals(DateUtil.formatDate(CREATED), map.get("issueDate"));
		assertEquals("555-0100", map.get("customerPhone"));
		assertEquals("$1,999.50", map.get("cardAmount"));
		assertEquals(1999.5, (Double) map.get("cardAmountNumber"), 0);
		assertEquals("$100.00", map.get("subTotal"));
		assertEquals("$10.00", map.get("discountAmount"));
		assertEquals("$90.00", map.get("total"));
		assertEquals("$40.00", map.get("amountDue"));
		assertEquals(true, map.get("hasDiscount"));
		assertEquals("<br><br><b>Payment information:</b><br>Card type: visa<br>Acct: *** *** ***4242<br>Card holder: Ann &amp; Lee<br>Trans id: ch_1<br>Approval: A1", map.get("paymentInformation"));
	}

	@Test
	public void stripeInvoiceWithoutDiscountOrCardDetails() {
		Invoice invoice = invoice();
		invoice.setTotal(9000L);
		invoice.setAmountPaid(9000L);
		Charge charge = new Charge();
		charge.setAmount(9000L);
		charge.setCreated(CREATED.getTime() / 1000L);

		Map<String, Object> map = InvoiceUtil.buildStripeInvoicePaymentContextMap(invoice, charge, ticket());
		assertEquals(false, map.get("hasDiscount"));
		assertEquals("$0.00", map.get("dueAmount"));
		assertEquals("<br><br><b>Payment information:</b>", map.get("paymentInformation"));
	}

	@Test
	public void stripeLinesAreNamedFromTheTicket() {
		Invoice invoice = invoice();
		// Line m1 is named from the ticket item with the same menuItemId ("Soup"); its unit price
		// is 3000 / 2 = 1500 cents, shown as $15.00.
		invoice.getLines().setData(Arrays.asList(line("m1", 2L, 3000L)));
		assertEquals(row(1, "Soup", "2", "$15.00", "$30.00"), InvoiceUtil.getItemsInformation(invoice, ticket(), "$"));
	}

	@Test
	public void stripeLineRules() {
		Ticket ticket = ticket();
		MenuItem variant = new MenuItem();
		variant.setVariant(true);
		variant.setParentMenuItemId("p1");
		// A variant whose parent is p1: the Stripe line for product p1 is expected to take this
		// item's name, escaped to "Large &lt;tea&gt;".
		TicketItem large = item("v1", "Large <tea>", 1, 3);
		large.setMenuItem(variant);
		ticket.getTicketItems().add(large);
		Invoice invoice = invoice();
		// Expected outcome: the line with quantity 0 and the line with amount 0 produce no rows;
		// the p1 line gives 1000 / 3 = 333.33 cents, shown as $3.33, with a total of $10.00; and
		// x, which matches no ticket item, falls back to its description. The rows that remain are
		// numbered 1 and 2 with no gaps.
		invoice.getLines().setData(Arrays.asList(line("m1", 0L, 3000L), line("m1", 1L, 0L), line("p1", 3L, 1000L), line("x", 1L, 100L)));

		assertEquals(row(1, "Large &lt;tea&gt;", "3", "$3.33", "$10.00") + row(2, "Line x", "1", "$1.00", "$1.00"), InvoiceUtil.getItemsInformation(invoice, ticket, "$"));
	}

	@Test
	public void wireTransferValues() {
		OrderHistory history = new OrderHistory();
		history.addProperty("paymentDate", "01 Dec 2026");
		// "R&D" is expected to come out as "R&amp;D".
		history.addProperty("reference", "R&D");
		Ticket ticket = ticket();
		ticket.addProperty("invoiceNo", "INV-7");

		Map<String, Object> map = InvoiceUtil.buildWireTransferInvoiceContextMap(history, ticket);
		assertEquals("INV-7", map.get("invoiceNo"));
		// The issue date is expected to come from the paymentDate property rather than from the
		// ticket's creation date.
		assertEquals("01 Dec 2026", map.get("issueDate"));
		assertEquals("<b>Wire transfer information:</b><br>Payment date: 01 Dec 2026<br>Reference: R&amp;D", map.get("paymentInformation"));
		assertEquals("$100.00", map.get("subTotal"));
		assertEquals("$40.00", map.get("dueAmount"));
		assertEquals(true, map.get("hasDue"));
		assertEquals(row(1, "Soup", "2", "$15.00", "$30.00"), map.get("orderItemsFromTemplate"));
	}

	@Test
	public void wireTransferRules() {
		// A history that exists but has no properties is expected to give null instead of a map.
		assertNull(InvoiceUtil.buildWireTransferInvoiceContextMap(new OrderHistory(), ticket()));

		// With no history at all, the issue date comes from the ticket and there is no
		// paymentInformation key, while the invoiceNo key is still present even though the ticket
		// has no invoiceNo set.
		Map<String, Object> map = InvoiceUtil.buildWireTransferInvoiceContextMap(null, ticket());
		assertEquals(DateUtil.formatDate(CREATED), map.get("issueDate"));
		assertFalse(map.containsKey("paymentInformation"));
		assertTrue(map.containsKey("invoiceNo"));
	}

	@Test
	public void ticketItemRows() {
		Ticket ticket = ticket();
		// A quantity of 1.5 is expected to show as "1.5", with a total of 1.5 × 8 = $12.00.
		ticket.getTicketItems().add(item("m2", "Fish & chips", 1.5, 8));
		assertEquals(row(1, "Soup", "2", "$15.00", "$30.00") + row(2, "Fish &amp; chips", "1.5", "$8.00", "$12.00"), InvoiceUtil.getItemsInformation(ticket, "$"));
	}

	/**
	 * The amounts agree with one another (100 - 10 = 90, 90 - 50 = 40), so each assertion can be
	 * traced back to a single ticket field.
	 */
	private static Ticket ticket() {
		Ticket ticket = new Ticket();
		ticket.setCustomerMobileNo("555-0100");
		ticket.setCreateDate(CREATED);
		ticket.setSubtotalAmount(100);
		ticket.setDiscountAmount(10);
		ticket.setTotalAmount(90);
		ticket.setPaidAmount(50);
		ticket.setDueAmount(40);
		ticket.getTicketItems().add(item("m1", "Soup", 2, 15));
		return ticket;
	}

	private static TicketItem item(String menuItemId, String name, double quantity, double unitPrice) {
		TicketItem item = new TicketItem();
		item.setMenuItemId(menuItemId);
		item.setName(name);
		item.setQuantity(quantity);
		item.setUnitPrice(unitPrice);
		item.setTotalAmount(quantity * unitPrice);
		return item;
	}

	private static Invoice invoice() {
		// Starts with an empty line collection so that tests can call getLines().setData without a
		// null check.
		Invoice invoice = new Invoice();
		invoice.setLines(new InvoiceLineItemCollection());
		return invoice;
	}

	/**
	 * Takes a Long rather than a long so that a test can pass a null amount.
	 */
	private static Invoice.DiscountAmount discount(Long amount) {
		Invoice.DiscountAmount discount = new Invoice.DiscountAmount();
		discount.setAmount(amount);
		return discount;
	}

	private static InvoiceLineItem line(String product, long quantity, long amount) {
		Price price = new Price();
		price.setProduct(product);
		InvoiceLineItem line = new InvoiceLineItem();
		line.setPrice(price);
		line.setDescription("Line " + product);
		line.setQuantity(quantity);
		line.setAmount(amount);
		return line;
	}

	/**
	 * Rebuilds one table row exactly, inline styles and all, because the assertions compare the
	 * HTML as whole strings.
	 */
	private static String row(int count, String name, String quantity, String unitPrice, String total) {
		String cell = "border-right: none !important;border-left: none !important;\">";
		return "<tr style=\"border-right:none !important;border-left: none !important;\"><td style=\"width: 70px;" + cell + count + "</td><td style=\"width: 358px;" + cell + name
				+ "</td><td style=\"width: 100px;" + cell + quantity + "</td><td style=\"width: 120px;text-align: right;" + cell + unitPrice + "</td><td style=\"width: 200px;text-align: right;" + cell + total + "</td></tr>";
	}
}
