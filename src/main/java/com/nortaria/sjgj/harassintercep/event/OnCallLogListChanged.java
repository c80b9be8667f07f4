/*
 * Carries the changed record; HIPInterceptor posts it after saving an intercepted call, and
 * HarassTelephoneFragment reloads on it.
 */
package com.nortaria.sjgj.harassintercep.event;

import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;

/** Posted when a record of the intercepted-call list was added, changed or deleted. */
public class OnCallLogListChanged {
    public HIPCallInfo callInfo;

    public OnCallLogListChanged(HIPCallInfo callInfo) {
        this.callInfo = callInfo;
    }
}
