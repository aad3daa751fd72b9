-- Data that no job can create but the jobs need. One section per area.

-- points
-- 사이트 AAK 의 회원 테이블: 회원(1), 관심사(4), 포인트(6), 포인트 항목(7)
INSERT INTO UMEM00MT (SiteCd, SiteNm, TableNm1, TableNm4, TableNm6, TableNm7, SyncFl, Status, FstRegDate, RegId, FnlModDate, ModId)
VALUES ('AAK', 'AAK', 'YCTR01MT', 'YCTR04MT', 'YCTR06MT', 'YCTR07MT', 'N', 'Y', SYSDATE, 'sysadmin', SYSDATE, 'sysadmin');
