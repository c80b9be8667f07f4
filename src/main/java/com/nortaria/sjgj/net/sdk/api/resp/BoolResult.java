/*
 * A serializable wrapper around one boolean, which stays false unless a request's parseResponse
 * sets it.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;

/**
 * Response of the feedback and upload requests: whether the server took the data.
 */
public class BoolResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean value;
}
