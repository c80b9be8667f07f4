package com.nortaria.sjgj.event;

/**
 * Posted when entries were deleted from the download list.
 */
public class OnDownloadDeleteEvent {
}
