package com.nortaria.sjgj.event;

/**
 * Posted when the store of cleaned notifications changes.
 */
public class NotificationUpdatedEvent {
}
