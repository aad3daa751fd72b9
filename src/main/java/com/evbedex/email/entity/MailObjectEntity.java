package com.evbedex.email.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * <pre>
 * com.evbedex.email.entity - MailObjectEntity.java
 * </pre>
 */

public class MailObjectEntity extends UFOBaseEntity {

}
