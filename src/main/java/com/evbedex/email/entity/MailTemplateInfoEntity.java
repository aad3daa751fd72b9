package com.evbedex.email.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * <pre>
 * com.evbedex.email.entity - MailTemplateInfoEntity.java
 * </pre>
 */

public class MailTemplateInfoEntity extends UFOBaseEntity {
    public String emailCd; /** Email구분 */
    public int seq; /** 정렬순번 */
    public String replaceKey; /** 치환글 */
    public String replaceMark; /** 치환코드 */
    public String notes; /** 비고 */
    public String regDate; /** 등록일자 */

    public String fstRegDate; /** 최초등록일자 */
    public String regId; /** 등록자 */
}
