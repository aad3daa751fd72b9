/*
 * Holds one row of the older postal code table; the two KZIP01MT searches in UFOZipCodeDAO name
 * this class for mapping, and each of them selects only some of these columns.
 */
package com.evbedex.base.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class ZipCodeEntity extends UFOBaseEntity {

	public String zipcode1;
	public String zipcode2;
	public String seq;
	public String city;
	public String area;
	public String town;
	public String village;
	public String island;
	public String street;
	public String building;
	public String address;
	public String modDate;
}
