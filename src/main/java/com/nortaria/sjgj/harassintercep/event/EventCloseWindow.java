package com.nortaria.sjgj.harassintercep.event;

/** Posted when the call window over the screen is to be closed. */
public class EventCloseWindow {
}
