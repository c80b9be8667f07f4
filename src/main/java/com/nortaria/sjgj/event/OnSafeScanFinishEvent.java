package com.nortaria.sjgj.event;

/**
 * The security scan has finished (posted by ProtectionFragment).
 */
public class OnSafeScanFinishEvent {
}
