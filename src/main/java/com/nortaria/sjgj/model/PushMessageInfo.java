package com.nortaria.sjgj.model;

import java.io.Serializable;

/**
 * One message of the message centre, made from a PushInfo.
 */
public class PushMessageInfo implements Serializable {
    public int id;
    public String title;
    public String body;
    public int type;
    public boolean read;
    public long date;
    public String imageUrl;
    public String tag;
    public String link;
    public String extra;
}
