/*
 * Serializable, so entries can be put into Intents; black and white entries share these fields.
 */
package com.nortaria.sjgj.harassintercep.model;

import java.io.Serializable;

/** An entry of the black or white list. */
public class HIPCommonUserInfo implements Serializable {
    public String name;
    public String phone;
    public String from;
    public long createDate;
    public long updateDate;
}
