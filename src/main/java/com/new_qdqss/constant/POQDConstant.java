/*
 * Static slots shared across screens for the current article's id and its share title, text, image
 * and link.
 */
package com.new_qdqss.constant;

/**
 * 当前文章的 id 和分享信息
 */
public class POQDConstant {

	public static String LoginNewsID = "";

	public static String ShareTitleString = "";

	public static String ShareContent = "";

	public static String ShareImageUrl = "";

	public static String ShareLinkUrl = "";
}
