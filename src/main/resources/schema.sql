-- Schema of the project's tables: Oracle DDL that H2 in Oracle mode also runs. One section per area.

-- admin login
CREATE TABLE UADM01MT (
	AdminId		VARCHAR2(20)	NOT NULL,
	AdminNm		VARCHAR2(50),
	SecPswd		VARCHAR2(200),
	Email		VARCHAR2(100),
	DeptPhone	VARCHAR2(20),
	Mobile		VARCHAR2(20),
	UseFl		CHAR(1)			DEFAULT 'Y',
	PwUpdDt		VARCHAR2(8),
	CONSTRAINT PK_UADM01MT PRIMARY KEY (AdminId)
);
COMMENT ON TABLE UADM01MT IS '관리자 마스터';
