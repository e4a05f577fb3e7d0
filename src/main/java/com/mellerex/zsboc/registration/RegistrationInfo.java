/*
 * ORMLite entity for one registration waiting in the local table before submission.
 */
package com.mellerex.zsboc.registration;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的待提交登记
 */
@DatabaseTable(tableName = "registration_info")
public class RegistrationInfo {
	/**
	 * Assigned by the database on insert; it is 0 on an object not yet stored.
	 */
	@DatabaseField(generatedId = true)
	public int id;	//本地ID
	@DatabaseField
	public int goodId;	//记录ID，新登记为0
	@DatabaseField
	public String kindCode;	//品相编码
	@DatabaseField
	public String kindName;	//品相名称
	@DatabaseField
	public String weight;	//重量
	@DatabaseField
	public String areaId;	//区域ID
	@DatabaseField
	public String areaName;	//区域名称
	@DatabaseField
	public String price;	//拟价
	@DatabaseField
	public String baseName;	//基地名称

	/**
	 * 转为提交与列表显示所用的登记，其id为记录ID
	 */
	public RegistrationQueryResult.Good toGood() {
		// The local id is not carried over; the Good's id is goodId, so new entries go out with 0.
		RegistrationQueryResult.Good good = new RegistrationQueryResult.Good();
		good.id = goodId;
		good.kindCode = kindCode;
		good.kindName = kindName;
		good.weight = weight;
		good.areaId = areaId;
		good.areaName = areaName;
		good.price = price;
		good.baseName = baseName;
		return good;
	}
}
