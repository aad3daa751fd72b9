/*
 * Holds one product's name and code at the bigCd, middleCd and smallCd category levels, as public
 * strings.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class ProductCategoryEntity extends UFOBaseEntity {
	public String bigNm;
	public String bigCd; 
	public String middleNm;
	public String middleCd; 
	public String smallNm;
	public String smallCd; 
	public String prdtNm; 
	public String prdtCd; 
}
