/*
 * Holds one attachment record as public fields with no methods; seq and fileSize are longs and
 * subSeq an int, all 0 until set.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class PostScriptAttachEntity extends UFOBaseEntity {
	public String siteCd; 
	public long seq; 
	public int subSeq; 
	public String fileExt; 
	public long fileSize; 
	public String filePath; 
	public String fileNm;
	public String notes; 
	public String ip; 
	public String newFl;
	public String regDate; 
	public String fstRegDate; 
	public String regId; 
}
