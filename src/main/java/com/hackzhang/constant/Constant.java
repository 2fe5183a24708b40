package com.hackzhang.constant;

/**
 * 常量
 */
public class Constant {

	/** 本应用的包名 */
	public static final String PackageName = "com.elvano.activity";

	/** 新闻类型(栏目)列表, 已带查询串, 城市参数以 "&db=" 追加 */
	public static final String NEWS_TYPE_URL = "http://news.example/api/newstype.ashx?act=list";

	/** 栏目新闻列表, 栏目id追加在后 */
	public static final String NEWS_LIST_URL = "http://news.example/api/newslist.ashx?cid=";
}
