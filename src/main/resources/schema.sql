-- Schema of the project's tables: Oracle DDL that H2 in Oracle mode also runs. One section per area.

-- points
-- 회원관리: 사이트별 회원 테이블명 (MemberMgmtEntity)
CREATE TABLE UMEM00MT (
	SiteCd		VARCHAR2(10)	NOT NULL,
	SiteNm		VARCHAR2(100),
	TableNm1	VARCHAR2(30),
	TableNm2	VARCHAR2(30),
	TableNm3	VARCHAR2(30),
	TableNm4	VARCHAR2(30),
	TableNm5	VARCHAR2(30),
	TableNm6	VARCHAR2(30),
	TableNm7	VARCHAR2(30),
	TableNm8	VARCHAR2(30),
	TableNm9	VARCHAR2(30),
	TableNm10	VARCHAR2(30),
	EtcDesc		VARCHAR2(4000),
	Notes		VARCHAR2(4000),
	SyncFl		CHAR(1)	DEFAULT 'N',
	Status		VARCHAR2(10),
	FstRegDate	DATE	DEFAULT SYSDATE,
	RegId		VARCHAR2(20),
	FnlModDate	DATE	DEFAULT SYSDATE,
	ModId		VARCHAR2(20),
	CONSTRAINT PK_UMEM00MT PRIMARY KEY (SiteCd)
);

-- 회원 관심사 (tableNm4)
CREATE TABLE YCTR04MT (
	SiteCd		VARCHAR2(10)	NOT NULL,
	CstmId		VARCHAR2(20)	NOT NULL,
	BaseCd		VARCHAR2(20)	NOT NULL,
	Seq			NUMBER(10)		NOT NULL,
	Notes1		VARCHAR2(4000),
	Notes2		VARCHAR2(4000),
	Notes3		VARCHAR2(4000),
	Notes4		VARCHAR2(4000),
	PointFl		CHAR(1),
	PointSeq	NUMBER(10),
	FstRegDate	DATE,
	RegId		VARCHAR2(20),
	FnlModDate	DATE,
	ModId		VARCHAR2(20),
	CONSTRAINT PK_YCTR04MT PRIMARY KEY (SiteCd, CstmId, BaseCd, Seq)
);

-- 회원 포인트 (tableNm6)
CREATE TABLE YCTR06MT (
	SiteCd		VARCHAR2(10)	NOT NULL,
	CstmId		VARCHAR2(20)	NOT NULL,
	Seq			NUMBER(10)		NOT NULL,
	PointCd		VARCHAR2(20),
	Point		NUMBER(10),
	PointDate	DATE,
	RetnFl		CHAR(1),
	RetnDesc	VARCHAR2(1000),
	CnclFl		CHAR(1),
	CnclDate	DATE,
	AddCnt		NUMBER(10),
	FstRegDate	DATE,
	RegId		VARCHAR2(20),
	FnlModDate	DATE,
	ModId		VARCHAR2(20),
	CONSTRAINT PK_YCTR06MT PRIMARY KEY (SiteCd, CstmId, Seq)
);

-- 사이트 포인트 항목 (tableNm7)
CREATE TABLE YCTR07MT (
	SiteCd		VARCHAR2(10)	NOT NULL,
	PointCd		VARCHAR2(20)	NOT NULL,
	CatCd		VARCHAR2(10),
	SubCd		VARCHAR2(10),
	Count		NUMBER(10),
	PointNm		VARCHAR2(100),
	Point		NUMBER(10),
	PointDesc	VARCHAR2(1000),
	RetnFl		CHAR(1),
	UseFl		CHAR(1),
	Notes		VARCHAR2(4000),
	FstRegDate	DATE,
	RegId		VARCHAR2(20),
	FnlModDate	DATE,
	ModId		VARCHAR2(20),
	CONSTRAINT PK_YCTR07MT PRIMARY KEY (SiteCd, PointCd)
);
