/*
 * The object field is untyped, so receivers must cast it themselves.
 */
package com.nortaria.sjgj.harassintercep.event;

/** Posted when an entry (user or keyword) was removed from a list. */
public class OnListChangedEvent {
    public Object object;
}
