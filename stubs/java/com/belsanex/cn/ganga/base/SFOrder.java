package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's order.
 */
public class SFOrder {
	public String orderId;
}
