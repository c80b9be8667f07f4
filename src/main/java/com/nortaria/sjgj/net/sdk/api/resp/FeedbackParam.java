/*
 * A serializable pair of plain strings, the message text and the contact, with no checks on
 * either.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;

/**
 * What the user sends with a feedback request.
 */
public class FeedbackParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
    public String contact;
}
