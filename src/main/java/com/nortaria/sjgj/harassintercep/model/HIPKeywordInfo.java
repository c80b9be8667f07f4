/*
 * xUtils row of hip_keywords, also Serializable; HIPInterceptor matches content as a
 * case-sensitive substring of the SMS body and skips empty keywords.
 */
package com.nortaria.sjgj.harassintercep.model;

import com.nortaria.sjgj.model.BaseTable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/** A keyword: an SMS whose body holds it is intercepted. */
@Table(name = "hip_keywords")
public class HIPKeywordInfo extends BaseTable implements Serializable {
    @Column(name = "content")
    public String content;
    @Column(name = "create_date")
    public long createDate;
    @Column(name = "update_date")
    public long updateDate;
}
