/*
 * xUtils maps this class to the flow_histories table and adds the inherited _id key.
 */
package com.nortaria.sjgj.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One entry of the traffic history: its text, when it happened and its kind
 * (TrafficMainActivity.TYPE_*).
 */
@Table(name = "flow_histories")
public class FlowHistoryItem extends BaseTable {
    @Column(name = "flow_desc")
    public String desc;
    @Column(name = "date")
    public long date;
    @Column(name = "type")
    public int type;

    /**
     * The no-argument constructor lets xUtils build rows when it reads them.
     */
    public FlowHistoryItem() {
    }

    public FlowHistoryItem(String desc, long date, int type) {
        this.desc = desc;
        this.date = date;
        this.type = type;
    }
}
