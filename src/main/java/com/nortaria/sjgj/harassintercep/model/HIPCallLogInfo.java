package com.nortaria.sjgj.harassintercep.model;

/** A call of the phone's call log. */
public class HIPCallLogInfo {
    public String phone;
    public String name;
    public String location;
    public long date;
    public long duration;
    public long type;
    public boolean isChecked;
}
