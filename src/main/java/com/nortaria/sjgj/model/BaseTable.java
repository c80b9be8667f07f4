/*
 * Base class for table rows; xUtils fills the id column on insert.
 */
package com.nortaria.sjgj.model;

import org.xutils.db.annotation.Column;

/**
 * Base of xUtils table rows: the auto-generated row id.
 */
public class BaseTable {
    @Column(name = "_id", isId = true, autoGen = true)
    public long id;
}
