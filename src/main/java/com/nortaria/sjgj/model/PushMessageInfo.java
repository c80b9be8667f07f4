/*
 * Row of push_messages. id is the primary key and is not generated, so two messages with the same
 * push id collide on the key.
 */
package com.nortaria.sjgj.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One message of the message centre, made from a PushInfo; id is the push's own id.
 */
@Table(name = "push_messages")
public class PushMessageInfo implements Serializable {
    /**
     * Because autoGen is false, the caller must set id before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "title")
    public String title;
    @Column(name = "body")
    public String body;
    @Column(name = "type")
    public int type;
    @Column(name = "read")
    public boolean read;
    @Column(name = "date")
    public long date;
    @Column(name = "image_url")
    public String imageUrl;
    @Column(name = "tag")
    public String tag;
    @Column(name = "link")
    public String link;
    @Column(name = "extra")
    public String extra;
}
