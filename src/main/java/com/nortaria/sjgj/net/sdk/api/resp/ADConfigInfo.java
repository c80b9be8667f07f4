/*
 * A serializable holder with a single link field and no parsing method of its own.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;

/**
 * One ad card of the clean screen; link is opened when it is tapped.
 */
public class ADConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String link;
}
