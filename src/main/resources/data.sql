-- Data that no job can create but the jobs need. One section per area.

-- admin login: administrators to log in with (password admin1234); admin holds its SHA-2 hash, mdadmin its MD5 hash
INSERT INTO UADM01MT (AdminId, AdminNm, SecPswd, Email, DeptPhone, Mobile, UseFl, PwUpdDt) VALUES ('admin', '관리자', '92f39f7f2a869838cd5085e6f17fc82109bcf98cd62a47cbc379e38de80bbc0213a23cee6e4a13de6caae0add8a390272d6f0883c274320b1ff60dbcfc6dd750', 'admin@localhost', '02-000-0000', '010-0000-0000', 'Y', TO_CHAR(SYSDATE, 'YYYYMMDD'));
INSERT INTO UADM01MT (AdminId, AdminNm, SecPswd, Email, DeptPhone, Mobile, UseFl, PwUpdDt) VALUES ('mdadmin', 'MD5 관리자', 'c93ccd78b2076528346216b3b2f701e6', 'mdadmin@localhost', '02-000-0001', '010-0000-0001', 'Y', TO_CHAR(SYSDATE, 'YYYYMMDD'));

-- base
-- 사이트: ALL (통합회원), AAK (대표 패밀리 사이트), EFK / EDK (브랜드 패밀리 사이트), OLD (사용중지)
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('ALL', '통합회원', 'All sites', 'http://localhost:8080/', 'N', 'Y', 'ALL', 0, 'sysadmin', 'sysadmin');
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('AAK', '대표사이트', 'Main site', 'http://localhost:8080/aak/', 'Y', 'Y', 'POT', 1, 'sysadmin', 'sysadmin');
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('EFK', '브랜드몰 EF', 'Brand EF', 'http://localhost:8080/efk/', 'Y', 'Y', 'BRD', 2, 'sysadmin', 'sysadmin');
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('EDK', '브랜드몰 ED', 'Brand ED', 'http://localhost:8080/edk/', 'Y', 'Y', 'BRD', 3, 'sysadmin', 'sysadmin');
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('OLD', '종료된 사이트', 'Closed site', 'http://localhost:8080/old/', 'Y', 'N', 'BRD', 9, 'sysadmin', 'sysadmin');

-- mail and sms
INSERT INTO UEML01MT (EmailCd, SiteCd, Subject, Contents, SendNm, SendEmail, Notes, RegId, ModId)
VALUES ('PSWDNOTICE', NULL, '비밀번호 안내',
 '<html><body><p>#CstmNm#(#CstmId#)님의 비밀번호가 <b>#Pswd#</b> 로 변경되었습니다.</p><p><a href="#SiteUrl#">#SiteNm#</a></p></body></html>',
 '운영자', 'webmaster@localhost', '비밀번호 찾기 안내 메일', 'admin', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('PSWDNOTICE', 1, 'CstmNm', '#CstmNm#', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('PSWDNOTICE', 2, 'CstmId', '#CstmId#', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('PSWDNOTICE', 3, 'Pswd', '#Pswd#', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('PSWDNOTICE', 4, 'SiteUrl', '#SiteUrl#', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('PSWDNOTICE', 5, 'SiteNm', '#SiteNm#', 'admin');

-- points
-- 사이트 AAK 의 회원 테이블: 회원(1), 관심사(4), 포인트(6), 포인트 항목(7)
INSERT INTO UMEM00MT (SiteCd, SiteNm, TableNm1, TableNm4, TableNm6, TableNm7, SyncFl, Status, FstRegDate, RegId, FnlModDate, ModId)
VALUES ('AAK', 'AAK', 'YCTR01MT', 'YCTR04MT', 'YCTR06MT', 'YCTR07MT', 'N', 'Y', SYSDATE, 'sysadmin', SYSDATE, 'sysadmin');

-- member
-- 회원 테이블: 가입정보(2), 추가입력정보(3), 추가입력항목(5), 탈퇴이력(8), 비밀번호 발급이력(9), 불량회원 이력(10)
UPDATE UMEM00MT SET TableNm2 = 'YCTR02MT', TableNm3 = 'YCTR03MT', TableNm5 = 'YCTR05MT', TableNm8 = 'YCTR08MT', TableNm9 = 'YCTR09MT', TableNm10 = 'YCTR10MT' WHERE SiteCd = 'AAK';
-- 통합회원(ALL, siteFl N 의 회원 테이블)과 브랜드 사이트 EFK, EDK
INSERT INTO UMEM00MT (SiteCd, SiteNm, TableNm1, TableNm2, TableNm3, TableNm4, TableNm5, TableNm6, TableNm7, TableNm8, TableNm9, TableNm10, SyncFl, Status, FstRegDate, RegId, FnlModDate, ModId)
VALUES ('ALL', '통합회원', 'YCTR01MT', 'YCTR02MT', 'YCTR03MT', 'YCTR04MT', 'YCTR05MT', 'YCTR06MT', 'YCTR07MT', 'YCTR08MT', 'YCTR09MT', 'YCTR10MT', 'N', 'Y', SYSDATE, 'sysadmin', SYSDATE, 'sysadmin');
INSERT INTO UMEM00MT (SiteCd, SiteNm, TableNm1, TableNm2, TableNm3, TableNm4, TableNm5, TableNm6, TableNm7, TableNm8, TableNm9, TableNm10, SyncFl, Status, FstRegDate, RegId, FnlModDate, ModId)
VALUES ('EFK', '브랜드몰 EF', 'YCTR01MT', 'YCTR02MT', 'YCTR03MT', 'YCTR04MT', 'YCTR05MT', 'YCTR06MT', 'YCTR07MT', 'YCTR08MT', 'YCTR09MT', 'YCTR10MT', 'N', 'Y', SYSDATE, 'sysadmin', SYSDATE, 'sysadmin');
INSERT INTO UMEM00MT (SiteCd, SiteNm, TableNm1, TableNm2, TableNm3, TableNm4, TableNm5, TableNm6, TableNm7, TableNm8, TableNm9, TableNm10, SyncFl, Status, FstRegDate, RegId, FnlModDate, ModId)
VALUES ('EDK', '브랜드몰 ED', 'YCTR01MT', 'YCTR02MT', 'YCTR03MT', 'YCTR04MT', 'YCTR05MT', 'YCTR06MT', 'YCTR07MT', 'YCTR08MT', 'YCTR09MT', 'YCTR10MT', 'N', 'Y', SYSDATE, 'sysadmin', SYSDATE, 'sysadmin');

-- 회원가입 안내 메일 템플릿 (joinSiteMember, modifyMemInfo 의 emailCd)
INSERT INTO UEML01MT (EmailCd, SiteCd, Subject, Contents, SendNm, SendEmail, Notes, RegId, ModId)
VALUES ('JOINNOTICE', NULL, '회원가입 안내',
 '<html><body><p>#CstmNm#(#CstmId#)님, 가입을 환영합니다.</p><table>#SiteList#</table><p><a href="#SiteUrl#">#SiteUrl#</a></p></body></html>',
 '운영자', 'webmaster@localhost', '회원가입 안내 메일', 'admin', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('JOINNOTICE', 1, 'CstmNm', '#CstmNm#', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('JOINNOTICE', 2, 'CstmId', '#CstmId#', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('JOINNOTICE', 3, 'SiteList', '#SiteList#', 'admin');
INSERT INTO UEML02DT (EmailCd, Seq, ReplaceKey, ReplaceMark, RegId) VALUES ('JOINNOTICE', 4, 'SiteUrl', '#SiteUrl#', 'admin');

-- items and PPG builder: tab templates per brand line
INSERT INTO UPPG03CT (BrandLineCd, TabCd, TabTempSeq, OrdSeq) VALUES ('L1', 'INFO', '1', 1);
INSERT INTO UPPG03CT (BrandLineCd, TabCd, TabTempSeq, OrdSeq) VALUES ('L1', 'USAGE', '2', 2);
INSERT INTO UPPG03CT (BrandLineCd, TabCd, TabTempSeq, OrdSeq) VALUES ('L2', 'INFO', '3', 1);
-- the PPG builder writes a site's page files under its WarRootPath + ppg_template/: for the run (mvn jetty:run in the project folder) the server's file root target/ufo
UPDATE UCOM01MT SET WarRootPath = 'target/ufo/' WHERE SiteCd = 'EFK';
