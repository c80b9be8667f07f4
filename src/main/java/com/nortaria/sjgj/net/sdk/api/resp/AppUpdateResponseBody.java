/*
 * Holds the offered version's name and description next to the inherited retCd, with no parsing of
 * its own.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

/**
 * A newer app version offered by the server.
 */
public class AppUpdateResponseBody extends BaseResponseBody {
    private static final long serialVersionUID = 1L;

    public String verName;
    public String desc;
}
