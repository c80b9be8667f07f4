package com.nortaria.sjgj.harassintercep.model;

/** A message of the phone's SMS store, as the pick lists show it. */
public class HIPSMSMessage {
    public String address;
    public String person;
    public String body;
    public long date;
    public boolean isChecked;
    public boolean isReported;
}
