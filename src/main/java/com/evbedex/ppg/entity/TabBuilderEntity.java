package com.evbedex.ppg.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * PPG 빌더 탭 (UPPG02DT), 라인별 탭 템플릿 (UPPG03CT)
 */
public class TabBuilderEntity extends UFOBaseEntity {
	public String tabPpgCd;        // 탭코드
	public String ppgCd;           // PPG코드
	public String tabCd;           // 탭구분코드
	public String tabTempSeq;      // 탭템플릿순번
	public String tabCnt;          // 탭내용
}
