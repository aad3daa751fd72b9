package com.evbedex.portal.table.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 테이블 물리명세 (컬럼 한건). UFOTableSpecDAO.getTableSpec 의 컬럼 별칭과 같은 이름.
 */
public class TableSpecEntity extends UFOBaseEntity {

	public String tableNm;
	public String columnId;
	public String columnNm;
	public String pkFl;
	public String dataType;
	public String dataLength;
	public String dataPrecision;
	public String dataScale;
	public String nullable;
	public String dataDefault;
	public String comments;
}
