/*
 * Reply to a registration query, holding the matching goods and a count kept as its own field.
 * Good is Serializable, so one record can be passed as a serializable Intent or Bundle extra.
 */
package com.mellerex.zsboc.registration;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

import java.io.Serializable;
import java.util.List;

public class RegistrationQueryResult extends BaseResult {	
	
	/**
	 * 结果对象集合
	 */
	public List<Good> goods;
	
	/**
	 * 结果数量
	 */
	public int count;
	
	public static class Good implements Serializable {
		public int id;	//记录ID
		public String batchCode;	//批次号
		public String kindCode;	//品相编码
		public String kindName;	//品相名称
		public String weight;	//重量
		public String areaId;	//区域ID
		public String areaName;	//区域名称
		public String price;	//拟价
		public String baseName;	//基地名称
		public int confirm;	//是否已确认:0-未确认；非0-已确认
		public int type;	//0-对接上报的数据；大于0-app录入的数据
	}
}
