/*
 * Reply parsed for a banner query: a list of banners, each with a picture URL, title, type and
 * link URL.
 */
package com.mellerex.zsboc.banner;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

import java.io.Serializable;
import java.util.List;

public class BannerResult extends BaseResult {

	public List<Banner> list;

	public static class Banner implements Serializable {
		public String picUrl;
		public String title;
		public String type;
		public String url;
	}
}
