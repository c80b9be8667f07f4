/*
 * Callback interface that hands back a single selected CallTagInfo.
 */
package com.nortaria.sjgj.harassintercep.event;

import com.nortaria.sjgj.harassintercep.model.CallTagInfo;

public interface OnCallMarkTagSelectListener {
    void onSelected(CallTagInfo tag);
}
