/*
 * Builds string-keyed maps of invoice fields, with money already formatted as text with a currency
 * symbol and the order items rendered as HTML table rows. One builder works from a Stripe invoice
 * and charge, reads amounts in cents and uses the ticket only for the phone number and item names.
 * The other builder works from a ticket paid by wire transfer and an optional order history, and
 * reads its amounts straight from the ticket. Both pass row rendering to the getItemsInformation
 * overloads and payment text to a private helper, and the class keeps no state between calls.
 */
package com.telvelix.model.util;

import com.telvelix.PosLog;
import com.telvelix.model.MenuItem;
import com.telvelix.model.OrderHistory;
import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;
import com.telvelix.util.CurrencyUtil;
import com.telvelix.util.NumberUtil;
import com.stripe.model.Charge;
import com.stripe.model.Invoice;
import com.stripe.model.InvoiceLineItem;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class InvoiceUtil {

	public static Map<String, Object> buildStripeInvoicePaymentContextMap(Invoice invoice, Charge charge, Ticket ticket) {

		Map<String, Object> invoiceMap = new HashMap<String, Object>();

		// invoice detail
		invoiceMap.put("invoiceNo", invoice.getId());
		// Charge.getCreated is in epoch seconds, so it is multiplied by 1000 to get the
		// milliseconds that Date expects.
		invoiceMap.put("issueDate", DateUtil.formatDate(new Date(charge.getCreated() * 1000L)));
		invoiceMap.put("customerName", invoice.getCustomerName());
		invoiceMap.put("customerEmail", invoice.getCustomerEmail());
		invoiceMap.put("customerPhone", ticket.getCustomerMobileNo());

		// card payment
		String currencySymbol = "$";
		// Stripe amounts are whole minor units, so dividing by 100.0 gives a floating-point value;
		// e.g. 2599 becomes 25.99.
		double chargeAmount = charge.getAmount() / 100.0;
		invoiceMap.put("cardPayment", true);
		// cardAmountNumber keeps a rounded number, while cardAmount and paidAmount are display
		// strings with the symbol in front.
		invoiceMap.put("cardAmountNumber", NumberUtil.round(chargeAmount));
		invoiceMap.put("cardAmount", currencySymbol + NumberUtil.formatNumber(chargeAmount));
		invoiceMap.put("paidAmount", currencySymbol + NumberUtil.formatNumber(chargeAmount));

		// order payment information
		invoiceMap.put("paymentInformation", getCardPaymentInformation(charge));
		invoiceMap.put("paymentStatus", "Paid");
		invoiceMap.put("paymentType", "Credit card");

		// order items
		invoiceMap.put("orderItemsFromTemplate", getItemsInformation(invoice, ticket, currencySymbol));
		invoiceMap.put("paid", invoice.getPaid());

		double totalAmount = invoice.getTotal() / 100.0;
		double paidAmount = invoice.getAmountPaid() / 100.0;

		// set discount information
		double discountAmount = 0;

		// Discount entries are summed and any entry with a null amount is skipped; e.g. 500 and
		// 250 cents give 7.50.
		List<Invoice.DiscountAmount> discountAmounts = invoice.getTotalDiscountAmounts();
		if (discountAmounts != null && discountAmounts.size() > 0) {

			for (Invoice.DiscountAmount dAmount : discountAmounts) {

				if (dAmount.getAmount() == null) {
					continue;
				}

				discountAmount += dAmount.getAmount() / 100.0;
			}
		}

		// Due is the invoice total minus the amount paid. The subtotal below is rebuilt as total
		// plus discounts, so the total is treated as already discounted; e.g. a total of 4500 with
		// a 500 discount shows a subtotal of $50.00, a discount of $5.00 and a total of $45.00.
		double dueAmount = totalAmount - paidAmount;

		// setting invoice due
		invoiceMap.put("dueAmount", currencySymbol + NumberUtil.format(dueAmount));

		// subtotal
		invoiceMap.put("subTotal", currencySymbol + NumberUtil.format(totalAmount + discountAmount));

		// discount
		invoiceMap.put("discountAmount", currencySymbol + NumberUtil.format(discountAmount));

		// amount total
		invoiceMap.put("total", currencySymbol + NumberUtil.format(totalAmount));

		// indicates if skips discount row or not
		invoiceMap.put("hasDiscount", (discountAmount > 0));

		// amount due
		invoiceMap.put("amountDue", currencySymbol + NumberUtil.format(dueAmount));

		return invoiceMap;
	}

	public static Map<String, Object> buildWireTransferInvoiceContextMap(OrderHistory orderHistory, Ticket ticket) {

		String invoiceNo = ticket.getProperty("invoiceNo");
		// Returns null when an order history is given but the ticket has no invoiceNo; with no
		// order history it goes on, even without an invoice number.
		if (orderHistory != null && StringUtils.isBlank(invoiceNo)) {
			return null;
		}

		Map<String, Object> invoiceMap = new HashMap<String, Object>();
		String currencySymbol = CurrencyUtil.getCurrencySymbol();

		// invoice detail
		invoiceMap.put("invoiceNo", invoiceNo);

		// The order history's paymentDate text is used as it is. Otherwise the ticket's creation
		// date is formatted, which also covers a null order history.
		String paymentDate = orderHistory != null ? orderHistory.getProperty("paymentDate") : null;
		if (StringUtils.isNotBlank(paymentDate)) {
			invoiceMap.put("issueDate", paymentDate);

		}
		else {
			invoiceMap.put("issueDate", DateUtil.formatDate(ticket.getCreateDate()));
		}

		invoiceMap.put("customerName", ticket.getCustomerName());
		invoiceMap.put("customerEmail", ticket.getCustomerEmail());
		invoiceMap.put("customerPhone", ticket.getCustomerMobileNo());
		invoiceMap.put("dueAmount", currencySymbol + NumberUtil.format(ticket.getDueAmount()));

		// bank payment
		invoiceMap.put("bankPayment", true);

		// The key is left out when the helper returns null or blank text, that is when there is no
		// history or none of its payment fields is filled.
		String paymentInfo = getBankPaymentInformation(orderHistory);
		if (StringUtils.isNotBlank(paymentInfo)) {
			invoiceMap.put("paymentInformation", paymentInfo);

		}

		// paid
		invoiceMap.put("paid", ticket.isPaid());
		invoiceMap.put("paidAmount", currencySymbol + NumberUtil.format(ticket.getPaidAmount()));

		// order items
		invoiceMap.put("orderItemsFromTemplate", getItemsInformation(ticket, currencySymbol));

		// subtotal
		invoiceMap.put("subTotal", currencySymbol + NumberUtil.format(ticket.getSubtotalAmount()));

		// discount
		invoiceMap.put("discountAmount", currencySymbol + NumberUtil.format(ticket.getDiscountAmount()));

		// amount total
		invoiceMap.put("total", currencySymbol + NumberUtil.format(ticket.getTotalAmount()));

		// amount due
		invoiceMap.put("amountDue", currencySymbol + NumberUtil.format(ticket.getDueAmount()));

		// indicates if skips due row or not
		invoiceMap.put("hasDue", (ticket.getDueAmount() > 0));

		// indicates if skips discount row or not
		invoiceMap.put("hasDiscount", (ticket.getDiscountAmount() > 0));

		return invoiceMap;
	}

	/**
	 * Matches Stripe invoice lines to ticket names and renders one five-column row per line that
	 * has a positive quantity and amount. Returns an empty string when the invoice or its line
	 * list is missing.
	 */
	public static String getItemsInformation(Invoice invoice, Ticket ticket, String currencySymbol) {

		if (invoice == null || invoice.getLines() == null) {
			return "";
		}

		Map<String, String> itemNameMap = new HashMap<String, String>();
		// The ticket and its item list are dereferenced without checks, so both must be non-null
		// here. Variant items are keyed by their parent id, and a later item with the same key
		// replaces an earlier one's name.
		List<TicketItem> ticketItems = ticket.getTicketItems();
		for (TicketItem ticketItem : ticketItems) {

			MenuItem menuItem = ticketItem.getMenuItem();

			// adding variant item id mapping
			if (menuItem != null && menuItem.isVariant() && menuItem.getParentMenuItemId() != null) {
				itemNameMap.put(menuItem.getParentMenuItemId(), ticketItem.getNameDisplay(ticketItem.getName(), false, false, false));

			}
			else {
				itemNameMap.put(ticketItem.getMenuItemId(), ticketItem.getNameDisplay(ticketItem.getName(), false, false, false));
			}
		}

		List<InvoiceLineItem> orderItems = invoice.getLines().getData();
		StringBuilder itemsBuilder = new StringBuilder();

		if (orderItems != null && orderItems.size() > 0) {

			int count = 1;
			for (InvoiceLineItem orderItem : orderItems) {

				double quantity = orderItem.getQuantity();
				// Skipped lines don't use up a row number, so the numbers stay consecutive.
				if (quantity <= 0) {
					continue;
				}

				// total amount
				double totalAmount = orderItem.getAmount() / 100.0;
				if (totalAmount <= 0) {
					continue;
				}

				// start of row
				StringBuilder itemRow = new StringBuilder("<tr style=\"border-right:none !important;border-left: none !important;\">");
				itemRow.append("<td style=\"width: 70px;border-right: none !important;border-left: none !important;\">" + count + "</td>");

				// name
				String productName = orderItem.getDescription();
				// The line description is the fallback name. It is replaced only when the price's
				// product id maps to a non-blank ticket name.
				if (orderItem.getPrice() != null) {

					String name = itemNameMap.get(orderItem.getPrice().getProduct());
					if (StringUtils.isNotBlank(name)) {
						productName = name;
					}
				}

				// price
				double subtotalAmount = totalAmount / quantity;
				// Names are HTML-escaped because they are joined straight into the markup.
				itemRow.append("<td style=\"width: 358px;border-right: none !important;border-left: none !important;\">" + StringEscapeUtils.escapeHtml(productName) + "</td>");
				itemRow.append("<td style=\"width: 100px;border-right: none !important;border-left: none !important;\">" + NumberUtil.formatNumberIfNeeded(quantity) + "</td>");
				itemRow.append("<td style=\"width: 120px;text-align: right;border-right: none !important;border-left: none !important;\">" + currencySymbol + NumberUtil.format(subtotalAmount) + "</td>");
				itemRow.append("<td style=\"width: 200px;text-align: right;border-right: none !important;border-left: none !important;\">" + currencySymbol + NumberUtil.format(totalAmount) + "</td>");
				itemRow.append("</tr>");

				itemsBuilder.append(itemRow.toString());
				count++;

			}
		}

		return itemsBuilder.toString();
	}

	/**
	 * Uses the same five-column row layout as the Stripe overload, but takes the unit price and
	 * total from each ticket item and skips no item. A null or empty item list gives an empty
	 * string.
	 */
	public static String getItemsInformation(Ticket ticket, String currencySymbol) {

		List<TicketItem> orderItems = ticket.getTicketItems();
		StringBuilder itemsBuilder = new StringBuilder();

		if (orderItems != null && orderItems.size() > 0) {

			int count = 1;
			for (TicketItem orderItem : orderItems) {

				// start of row
				StringBuilder itemRow = new StringBuilder("<tr style=\"border-right:none !important;border-left: none !important;\">");
				itemRow.append("<td style=\"width: 70px;border-right: none !important;border-left: none !important;\">" + count + "</td>");

				// name
				itemRow.append("<td style=\"width: 358px;border-right: none !important;border-left: none !important;\">" + StringEscapeUtils.escapeHtml(orderItem.getNameDisplay(orderItem.getName(), false, false, false)) + "</td>");
				itemRow.append("<td style=\"width: 100px;border-right: none !important;border-left: none !important;\">" + NumberUtil.formatNumberIfNeeded(orderItem.getQuantity()) + "</td>");
				itemRow.append("<td style=\"width: 120px;text-align: right;border-right: none !important;border-left: none !important;\">" + currencySymbol + NumberUtil.format(orderItem.getUnitPrice()) + "</td>");
				itemRow.append("<td style=\"width: 200px;text-align: right;border-right: none !important;border-left: none !important;\">" + currencySymbol + NumberUtil.format(orderItem.getTotalAmount()) + "</td>");
				itemRow.append("</tr>");

				itemsBuilder.append(itemRow.toString());
				count++;

			}
		}

		return itemsBuilder.toString();
	}

	/**
	 * Builds one HTML line for each filled field among payment date, reference and notes, each
	 * line starting with a break and each value escaped; e.g. only a reference yields the heading
	 * followed by a single Reference line.
	 */
	private static String getBankPaymentInformation(OrderHistory orderHistory) {

		if (orderHistory == null) {
			return null;
		}

		String br = "<br>";
		String paymentInfo = "";

		try {
			String paymentDate = orderHistory.getProperty("paymentDate");
			if (StringUtils.isNotBlank(paymentDate)) {
				paymentInfo += br + "Payment date: " + StringEscapeUtils.escapeHtml(paymentDate);
			}

			String reference = orderHistory.getProperty("reference");
			if (StringUtils.isNotBlank(reference)) {
				paymentInfo += br + "Reference: " + StringEscapeUtils.escapeHtml(reference);
			}

			String notes = orderHistory.getProperty("notes");
			if (StringUtils.isNotBlank(notes)) {
				paymentInfo += br + "Notes: " + StringEscapeUtils.escapeHtml(notes);
			}

			// With none of the three fields filled this returns null, so the caller leaves the key
			// out.
			if (StringUtils.isBlank(paymentInfo)) {
				return null;
			}

		} catch (Exception e) {
			// If reading a property throws, the error is logged and the lines gathered so far are
			// still returned under the heading.
			PosLog.error(InvoiceUtil.class, e);
		}

		return "<b>Wire transfer information:</b>" + paymentInfo;
	}

	private static String getCardPaymentInformation(Charge transaction) {

		String br = "<br>";

		// The heading is always present, even when reading the card details fails.
		String paymentInformation = br + "<br><b>Payment information:</b>";

		try {

			Charge.PaymentMethodDetails paymentMethodDetails = transaction.getPaymentMethodDetails();
			// A missing payment method or card makes a call here throw. The exception is logged
			// and the text built so far is returned.
			Charge.PaymentMethodDetails.Card card = paymentMethodDetails.getCard();

			// card type
			paymentInformation += br + "Card type: " + card.getBrand();

			// Acct number
			String cardNumber = card.getLast4();
			if (cardNumber != null) {
				// Only the last four digits are shown, after a fixed mask.
				paymentInformation += br + "Acct: " + "*** *** ***" + cardNumber;
			}

			// card holder
			if (transaction.getBillingDetails() != null && transaction.getBillingDetails().getName() != null) {
				paymentInformation += br + "Card holder: " + StringEscapeUtils.escapeHtml(transaction.getBillingDetails().getName());
			}

			// transaction id
			if (transaction.getId() != null) {
				paymentInformation += br + "Trans id: " + transaction.getId();
			}

			// approval code
			if (transaction.getAuthorizationCode() != null) {
				paymentInformation += br + "Approval: " + transaction.getAuthorizationCode();
			}
		} catch (Exception e) {
			PosLog.error(InvoiceUtil.class, e);
		}

		return paymentInformation;
	}
}
