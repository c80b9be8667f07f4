package com.nortaria.sjgj.event;

/**
 * Posted on the EventBus once an operator's reply SMS was parsed and the traffic values saved.
 */
public class TrafficSmsParseOKEvent {
}
