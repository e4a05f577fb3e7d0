/*
 * The parsed reply of the news query: a list of items, each with a type, title, url and creation
 * time, which the news list shows and opens.
 */
package com.mellerex.zsboc.news;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

import java.io.Serializable;
import java.util.List;

public class NewsResult extends BaseResult {

	public List<News> list;
public static class News implements Serializable{
	public String type;
	public String title;
	public String url;
	public String createTime;
	
}
	
}
