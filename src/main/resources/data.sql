-- Data that no job can create but the jobs need. One section per area.

-- base
-- 사이트: ALL (통합회원), AAK (대표 패밀리 사이트), EFK / EDK (브랜드 패밀리 사이트), OLD (사용중지)
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('ALL', '통합회원', 'All sites', 'http://localhost:8080/', 'N', 'Y', 'ALL', 0, 'sysadmin', 'sysadmin');
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('AAK', '대표사이트', 'Main site', 'http://localhost:8080/aak/', 'Y', 'Y', 'POT', 1, 'sysadmin', 'sysadmin');
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('EFK', '브랜드몰 EF', 'Brand EF', 'http://localhost:8080/efk/', 'Y', 'Y', 'BRD', 2, 'sysadmin', 'sysadmin');
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('EDK', '브랜드몰 ED', 'Brand ED', 'http://localhost:8080/edk/', 'Y', 'Y', 'BRD', 3, 'sysadmin', 'sysadmin');
INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteEngNm, SiteUrl, FamilyFl, UseFl, SiteTp, OrderBy, RegId, ModId) VALUES ('OLD', '종료된 사이트', 'Closed site', 'http://localhost:8080/old/', 'Y', 'N', 'BRD', 9, 'sysadmin', 'sysadmin');
