/*
 * Provides list, detail, insert, update and delete operations for stock-managed items, each
 * working on a database connection obtained from the base class. Every method creates a UFOResult,
 * builds a UFOItemMgmtDAO over getConnection(this), and calls closeConnection in finally so the
 * connection is released whether the work succeeds or throws. The read methods fill "LIST" and
 * "TOTAL" or "VIEW". The write methods start a transaction, set a "FLAG" string of "true" or
 * "false" with a "MESG" text, and commit or roll back depending on affected-row counts. Failures
 * are wrapped in UFOException with code "SQL-0100" and the method name, and the write methods roll
 * back first.
 */
package com.evbedex.paperweight;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.paperweight.entity.PaperEntity;
import com.evbedex.paperweight.entity.ProductEntity;

import java.util.Vector;

/**
 * Relies on UFOBaseWB for getConnection, startTransaction, commit, rollback and closeConnection,
 * and each method pairs these calls itself, so a new method must keep the same open, finish and
 * close order.
 */
public class UFOItemMgmtWB extends UFOBaseWB {

    /**
     * 재고관리항목(원단) 명 목록 조회
     * @param info 
     * @return
     * @throws UFOException
     */
    public UFOResult searchItemList(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        try {
            // A fresh DAO is created on each call, bound to the connection fetched for this
            // instance.
            UFOItemMgmtDAO dao = new UFOItemMgmtDAO(getConnection(this));
            result.put("LIST", dao.searchItemList(info));
            // TOTAL comes from a separate count query on the same request, so it does not depend
            // on how many rows LIST holds.
            result.put("TOTAL", dao.searchItemCount(info));          
        } catch(Exception etcEx) {            
            // No transaction was started on the read paths, so they print the trace and rethrow
            // without a rollback.
            etcEx.printStackTrace();
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]" + "searchItemList", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * 재고관리항목(원단) 상세 조회
     * @param info
     * @return
     * @throws UFOException
     */
    public UFOResult selectItemInfo(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        try {
            UFOItemMgmtDAO dao = new UFOItemMgmtDAO(getConnection(this));
            // The lookup result is stored under VIEW as it is, so a caller must handle an empty
            // lookup itself.
            result.put("VIEW", dao.selectItemInfo(info));
        } catch(Exception etcEx) {          
            etcEx.printStackTrace();
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]" + "selectItemInfo", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }
    
    
    /**
     * 재고관리항목(원단) 상세 등록
     * @param info
     * @return
     * @throws UFOException
     */
    public UFOResult insertItemInfo(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        // Holds the inserted row count and stays 0 when the duplicate check stops the insert.
        int resCnt = 0;
        try {
            UFOItemMgmtDAO dao = new UFOItemMgmtDAO(getConnection(this));            
            // Every write below shares this transaction until one of the commit or rollback calls
            // in this method ends it.
            startTransaction();
            
            /* 1.원단명칭 Start */
            /*********************************************************************************************/
            // 1-1.재고관리항목(원단) 추가
            // 1-1-1.재고관리항목(원단)ID 채번
            info.put("itemCd", dao.getNewItemCd(info));
            
            // 1-1-2.재고관리항목(원단) 명칭 중복 조회
            if(dao.searchItemCompare(info) == 0) {
                // 1-1-3.재고관리항목(원단) 추가
                resCnt = dao.insertItemInfo(info);
                
                // 1-1-4.재고관리항목(원단) 추가 결과
                if(resCnt > 0) {
                    // Reached only when the name comparison returned 0 and the insert affected at
                    // least one row. The new code was put into info under "itemCd" before the
                    // comparison, so the insert uses that code.
                    result.put("FLAG", "true");
                    result.put("MESG", "\ufffd\ufffd\ufffd \ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
                    commit();
                } else {
                    // Zero rows inserted is reported as a failure, and the transaction is rolled
                    // back.
                    result.put("FLAG", "false");
                    result.put("MESG", "\ufffd\ufffd\u03ff\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fd\ufffd\ufffd\u03f4\ufffd.");
                    rollback();
                }
            } else {
                // 1-2-2.재고관리항목(원단) 명칭 중복 여부
                result.put("FLAG", "false");
                // A nonzero comparison count means the name is already taken, so nothing is
                // inserted.
                result.put("MESG", "\ufffd\ufffd\ufffd\ufffd \ufffd\u0437\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u0339\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03f0\ufffd \ufffd\u05bd\ufffd\ufffd\u03f4\ufffd.\\n\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u07fa\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \u0225\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd \ufffd\u05bd\u02bd\u00ff\ufffd.");
                
                // This rollback ends the open transaction even though no row was written in this
                // branch.
                rollback();
            }
            /*********************************************************************************************/
            /* 1.원단명칭 End */                        
        } catch(Exception etcEx) {       
            // Any exception from numbering, comparing or inserting is rolled back before it is
            // wrapped, so a partial insert is never committed.
            rollback();
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]" + "insertItemInfo", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }    
    
    
    /**
     * 재고관리항목(원단) 상세 수정
     * @param info
     * @return
     * @throws UFOException
     */
    public UFOResult updateItemInfo(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        int resCnt = 0;
        try {
            UFOItemMgmtDAO dao = new UFOItemMgmtDAO(getConnection(this));            
            // The update runs inside its own transaction so that its outcome can be committed or
            // discarded as a whole.
            startTransaction();
            
            /*********************************************************************************************/
            // 1.재고관리항목(원단) 수정
            resCnt = dao.updateItemInfo(info);            
            // 수정 결과
            if(resCnt > 0) {
                // Any positive count is a success. An update whose key matches no row returns 0
                // and takes the rollback branch.
                result.put("FLAG", "true");
                result.put("MESG", "\ufffd\ufffd\ufffd\ufffd \ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
                commit();
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fd\ufffd\ufffd\u03f4\ufffd.");
                rollback();
            }
            /*********************************************************************************************/
        } catch(Exception etcEx) {            
            // Rollback comes before wrapping, so a failed update leaves no change behind.
            rollback();
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]" + "updateItemInfo", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }    
    
    /**
     * 재고관리항목(원단) 상세 삭제
     * @param info
     * @return
     * @throws UFOException
     */
    public UFOResult deleteItemInfo(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();           
        int resCnt = 0;
        // Collects the message for the first code that is still in use. Its content is returned
        // only when deletion is refused.
        StringBuffer existPrdt = new StringBuffer();
        // Set to the size of the blocking list. Any nonzero value skips the whole deletion step
        // below.
        int existCnt = 0;
        try {
            UFOItemMgmtDAO dao = new UFOItemMgmtDAO(getConnection(this));            
            startTransaction();
            
            /*********************************************************************************************/
            // 1.재고관리항목(원단) 삭제
            // 1-1.파라미터 체크                    
            String[] itemCd = info.getArray("itemCd");
            // With no codes given, nothing is queried and the result is returned without FLAG or
            // MESG.
            if(itemCd != null && itemCd.length > 0) {
                // 1-2.선택된 항목 코드 수 만큼 반복            
                for(int i = 0; i < itemCd.length; i++) {
                    // 1-2-1.제품과 재고관리항목(원단) 연결조회
                    info.put("itemCd", itemCd[i]);
                    // Each check runs against the single code just placed in info, which replaces
                    // the array value for the DAO.
                    Vector list = dao.searchConnectPrdtExist(info);
                    // 1-2-2.제품과 재고관리항목(원단) 연결조회 결과
                    if(list != null && list.size() > 0) { 
                        // The first code linked to any product stops the loop through break, so
                        // later codes are not checked. For example, with codes A and B, where B is
                        // linked to 2 products, existCnt becomes 2 and A is not deleted either.
                        existCnt = list.size();
                        existPrdt.append("\ufffd\ufffd\ufffd\ufffd \ufffd\u04b7\ufffd\ufffd\ufffd \ufffd\u03f4\ufffd \ufffd\u05f8\ufffd("+itemCd[i]+")\ufffd\ufffd \ufffd\ufffd\u01f0\ufffd\ufffd \\n" +
                                "\ufffd\ufffd\ufffd\u0535\u01fe\ufffd \ufffd\u05be\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
                        existPrdt.append("\\n\\n\ufffd\ufffd\ufffd\u05f8\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u01f0\ufffd\ufffd");
                        
                        for(int j = 0; j < list.size(); j++) {
                            ProductEntity entity = (ProductEntity)list.get(j);
                            // "\\n" adds the two characters backslash and n rather than a line
                            // break, so the message carries escape text for whatever displays it.
                            existPrdt.append("\\n(");
                            existPrdt.append(entity.prdtCd);
                            existPrdt.append(") ");
                            existPrdt.append(entity.prdtNm);
                        }
                        result.put("FLAG", "false");
                        result.put("MESG", existPrdt.toString());
                        
                        rollback();
                        break;
                    }
                    
                    // 1-2-3.원지와 재고관리항목(원단) 연결조회
                    list = dao.searchPaperExist(info);
                    // 1-2-4.원지와 재고관리항목(원단) 연결조회 결과
                    if(list != null && list.size() > 0) {
                        // This paper check runs for a code only when the product check found no
                        // link for it.
                        existCnt = list.size();
                        existPrdt.append("\ufffd\ufffd\ufffd\ufffd \ufffd\u04b7\ufffd\ufffd\ufffd \ufffd\u03f4\ufffd \ufffd\u05f8\ufffd("+itemCd[i]+")\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \\n" +
                                "\ufffd\ufffd\ufffd\u0535\u01fe\ufffd \ufffd\u05be\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
                        existPrdt.append("\\n\\n\ufffd\ufffd\ufffd\u05f8\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd");
                        
                        for(int j = 0; j < list.size(); j++) {
                            PaperEntity entity = (PaperEntity)list.get(j);
                            // Each linked paper code is added after its own escaped line marker.
                            existPrdt.append("\\n\ufffd\ufffd\ufffd\ufffd\ufffd\u06b5\ufffd : ");
                            existPrdt.append(entity.paperCd);
                        }
                        
                        result.put("FLAG", "false");
                        result.put("MESG", existPrdt.toString());
                        
                        rollback();
                        break;
                    }
                }
                
                // Deletion runs only when no code was blocked, and all codes are deleted in one
                // transaction.
                if(existCnt == 0) {
                    // 2.재고관리항목(원단) 삭제
                    for(int i = 0; i < itemCd.length; i++) {
                        info.put("itemCd", itemCd[i]);
                        
                        // 1-3.재고관리항목(원단) 삭제
                        resCnt += dao.deleteItemInfo(info);
                    } 
                    // 1-4.재고관리항목(원단) 삭제 결과
                    if(resCnt > 0) {
                        result.put("FLAG", "true");
                        result.put("MESG", "\ufffd\ufffd\ufffd\ufffd \ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
                        commit();
                    } else {
                        // Every delete affected zero rows, so the transaction is rolled back.
                        result.put("FLAG", "false");
                        result.put("MESG", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fd\ufffd\ufffd\u03f4\ufffd.");
                        rollback();
                    }
                }
            }
            /*********************************************************************************************/            
        } catch(Exception etcEx) {            
            // An exception in any check or delete rolls back, so deletes already made earlier in
            // the loop are not kept.
            rollback();
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]" + "deleteItemInfo", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }    
}
