/*
 * Holds the parsed share answer: a comment count plus a list of entries, each carrying a share
 * title, description, image and link, all read only through getters.
 */
package com.new_qdqss.models;

import java.util.List;

/**
 * share.ashx 的应答: 评论数和分享信息
 */
public class NewsShareRoot {

	private int comment_count;

	private List<NewsShareData> data;

	public int getComment_count() {
		return comment_count;
	}

	public List<NewsShareData> getData() {
		return data;
	}

	/**
	 * Static nested, so an entry can be built without an outer instance.
	 */
	public static class NewsShareData {

		private String share_title;
		private String share_des;
		private String share_img;
		private String share_url;

		public String getShare_title() {
			return share_title;
		}

		public String getShare_des() {
			return share_des;
		}

		public String getShare_img() {
			return share_img;
		}

		public String getShare_url() {
			return share_url;
		}
	}
}
