/*
 * xUtils maps each annotated public field to the named column of hip_bad_sms; HIPInterceptor fills
 * address, body and date, leaving person unset.
 */
package com.nortaria.sjgj.harassintercep.model;

import com.nortaria.sjgj.model.BaseTable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** An intercepted SMS. */
@Table(name = "hip_bad_sms")
public class HIPBadSMSMessage extends BaseTable {
    @Column(name = "address")
    public String address;
    @Column(name = "person")
    public String person;
    @Column(name = "body")
    public String body;
    @Column(name = "date")
    public long date;
}
