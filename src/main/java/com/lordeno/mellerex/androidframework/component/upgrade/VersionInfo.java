/*
 * Serializable holder for app upgrade data with no methods; every field is a public String,
 * including flags and size, so parsing happens elsewhere.
 */
package com.lordeno.mellerex.androidframework.component.upgrade;

import java.io.Serializable;

public class VersionInfo implements Serializable
{

    /**
     * Fixed ID keeps previously serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = -1798463859107069285L;

    /**
     * 应用编号
     */
    public String appCode;
    /**
     * 本地版本
     */
    public String localVersion;
    /**
     * 强制升级
     */
    public String forcedUpdate;
    /**
     * 是否更新
     */
    public String result;
    /**
     * 升级描述
     */
    public String updateDesc;
    /**
     * 下载地址
     */
    public String downloadUrl;
    /**
     * 大小
     */
    public String softlength;

    public String  version;
    public String  updateForce;
}
