package com.evbedex.ppg.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * PPG 빌더 페이지 (UPPG01MT)
 */
public class PPGBuilderEntity extends UFOBaseEntity {
	public String ppgCd;           // PPG코드
	public String siteCd;          // 사이트코드
	public String langCd;          // 언어코드
	public String brandLineCd;     // 브랜드라인코드
	public String brandLevel;      // 브랜드레벨
	public String ppgTpCd;         // PPG유형 (D:상세, T:타입)
	public String ppgClCd;         // PPG분류코드
	public String ppgTempSeq;      // PPG템플릿순번
	public String ppgDesc;         // 설명
	public String ppgCnt;          // 내용
	public String exporeFl;        // 노출여부
	public String fileCreatePath;  // 파일생성경로
	public String regDate;         // 등록일
}
