package com.nortaria.sjgj.event;

/**
 * Posted when a junk clean has finished.
 */
public class OnCleanFinishEvent {
}
