package com.nortaria.sjgj.harassintercep.model;

/** A phone number of a contact; sort is the name's index letter first. */
public class HIPContactInfo {
    public String name;
    public String phone;
    public String sort;
    public boolean isChecked;
}
