/*
 * Empty event type with no fields, so only its class carries meaning.
 */
package com.zenvolia.fbb.entity.event;

public class AccountRefreshEvent {
    public AccountRefreshEvent() {
    }
}
