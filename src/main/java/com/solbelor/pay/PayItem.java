/*
 * A plain holder for an item to pay for: product id, price and count.
 */
package com.solbelor.pay;

public class PayItem {
	public String pid;
	public float price;
	public int count;
}
