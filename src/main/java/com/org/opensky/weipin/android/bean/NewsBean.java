/*
 * Holds one column's type id, title, code and domain, filled through setters.
 */
package com.org.opensky.weipin.android.bean;

/**
 * 新闻类型(栏目)
 */
public class NewsBean {

	private String newsTypeId;
	private String newsTypeTitle;
	private String newsCode;
	private String newsDomain;

	public void setNewsTypeId(String newsTypeId) {
		this.newsTypeId = newsTypeId;
	}

	public void setNewsTypeTitle(String newsTypeTitle) {
		this.newsTypeTitle = newsTypeTitle;
	}

	public void setNewsCode(String newsCode) {
		this.newsCode = newsCode;
	}

	public void setNewsDomain(String newsDomain) {
		this.newsDomain = newsDomain;
	}
}
