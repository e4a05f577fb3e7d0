/*
 * Response model for the announcement list: a count string and a list of entries, each holding a
 * product name, an announcement title and an image address that the adapter displays.
 */
package com.mellerex.zsboc.BusinessAnnouncement;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 业务公告 result封装
 */
public class AnnouncementListResult extends BaseResult{

	private static final long serialVersionUID = 1L;
	/** 数量 */
	public String count;
	/** 得到的数据 */
	public List<RespondInfo> respondInfo;
	
	/** 数据参数 */
	public static class RespondInfo implements Serializable{
		
		/** 产品名称 */
		public String prodName;
		/** 公告标题 */
		public String prodTitle;
		/** 图片地址 */
		public String prodImg;
		
		@Override
		public String toString() {
			return "";
		}
		
	}
}
