/*
 * Holds one recommendation record as public fields with no methods; seq and replySeq start at 0
 * and the strings at null.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class PostScriptRecmEntity extends UFOBaseEntity {
	public String siteCd; 
	public long seq; 
	public int replySeq; 
	public String recmId; 
	public String ip; 
	public String regDate; 
	public String regTime; 
	public String regGrade; 
	public String fstRegDate; 
	public String regId; 
}
