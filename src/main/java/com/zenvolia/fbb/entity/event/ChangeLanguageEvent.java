package com.zenvolia.fbb.entity.event;

/**
 * Change language event object
 */

public class ChangeLanguageEvent {
}
