/*
 * Holds one comment record as public fields with no methods; seq and replySeq stay 0 until set,
 * and regDate and regTime are separate strings.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class PostScriptComtEntity extends UFOBaseEntity {
	public String siteCd; 
	public long seq; 
	public int replySeq; 
	public String contents; 
	public String regNm; 
	public String ip; 
	public String notes1; 
	public String notes2;
	public String newFl; 
	public String regDate; 
	public String regTime; 
	public String regGrade; 
	public String fstRegDate; 
	public String regId;  
}
