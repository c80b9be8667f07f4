/*
 * Base class whose single retCd field the response classes inherit; ADConfigsResp fills it from
 * the "retCd" key.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;

/**
 * Common part of server responses: the return code ("1" is success for the app config).
 */
public class BaseResponseBody implements Serializable {
    private static final long serialVersionUID = 1L;

    public String retCd;
}
