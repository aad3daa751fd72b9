package com.evbedex.email.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * <pre>
 * com.evbedex.email.entity - MailSendHistoryEntity.java
 * </pre>
 */

public class MailSendHistoryEntity extends UFOBaseEntity {
    public int seq; /** seq */
    public String emailCd; /** Email구분 */
    public String sendNm; /** Email발송자 */
    public String sendEmail; /** Email발송자메일주소 */
    public String recvNm; /** Email대상 수신인 */
    public String recvEmail; /** Email대상 수신인지메일주소 */
    public String subject; /** Email제목 */
    public String contents; /** Email내용 */
    public String sendDate; /** Email발송일자 */
    public String sendTime; /** Email발송시간 */
    public String sendFl; /** Email발송성공여부 */
    public String notes; /** 비고 */
    public String regDate; /** 등록일자 */

    public String regTime; /** 등록시간 */
    public String fstRegDate; /** 최초등록일자 */
    public String regId; /** 등록자 */

}
