/*
 * A screen callback that receives a DeepCleanCatInfo each time the presenter has an update.
 */
package com.nortaria.sjgj.clean.deep.view;

import com.nortaria.sjgj.clean.deep.model.DeepCleanCatInfo;

public interface IDeepCleanView {
    void updateDeepCatInfo(DeepCleanCatInfo catInfo);
}
