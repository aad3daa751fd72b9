package com.evbedex.email.entity;

import com.evbedex.common.base.UFOBaseEntity;

import java.util.Vector;

/**
 * <pre>
 * com.evbedex.email.entity - MailTemplateEntity.java
 * </pre>
 */

public class MailTemplateEntity extends UFOBaseEntity {
    public String emailCd; /** Email구분 */
    public String siteCd; /** 사이트코드 */
    public String subject; /** Email제목 */
    public String contents; /** Email내용 */
    public String sendNm; /** Email발송자 */
    public String sendEmail; /** Email발송자메일주소 */
    public String notes; /** 비고 */
    public String regDate; /** 등록일자 */

    /** mark List */
    public Vector markList; /** Email 미리보기용 마크 List */
    public String fstRegDate; /** 최초등록일자 */
    public String regId; /** 등록자 */
    public String fnlModDate; /** 최종변경일자 */
    public String modId; /** 변경자 */

}
