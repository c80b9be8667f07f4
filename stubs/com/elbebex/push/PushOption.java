// Stand-in for the elbebex push SDK's PushOption (com.elbebex.push), which can't be had: the
// settings the app hands to Push.start.
package com.elbebex.push;

public class PushOption {
    private String aesiv;
    private String aeskey;
    private String md5key;
    private String appId;
    private String channel;
    private String origChanId;

    public void setAesiv(String aesiv) {
        this.aesiv = aesiv;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public void setMd5key(String md5key) {
        this.md5key = md5key;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrigChanId(String origChanId) {
        this.origChanId = origChanId;
    }
}
