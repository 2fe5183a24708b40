/*
 * One stored user column row: the column id and name as strings plus an order flag.
 * ChannelActivity writes these rows with ORDER_ABLE after clearing the table.
 */
package com.org.opensky.weipin.android.bean;

/**
 * 用户栏目(顺序)表的一行, 由 FinalDb 存取
 */
public class NewsOrderBean {

	/** 栏目可排序 */
	public static final int ORDER_ABLE = 1;

	private int id;
	private String newsOrderId;
	private String newsOrderName;
	private int newsOrder;

	public String getNewsOrderId() {
		return newsOrderId;
	}

	public void setNewsOrderId(String newsOrderId) {
		this.newsOrderId = newsOrderId;
	}

	public String getNewsOrderName() {
		return newsOrderName;
	}

	public void setNewsOrderName(String newsOrderName) {
		this.newsOrderName = newsOrderName;
	}

	public void setNewsOrder(int newsOrder) {
		this.newsOrder = newsOrder;
	}
}
