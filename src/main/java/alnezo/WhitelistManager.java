/*
 * Hands out the list that getSim2Instance of BlackNumberList returns, as the whitelist.
 */
package alnezo;

import com.qihoo.blockdroid.sdk.i.INumberList;

/**
 * The whitelist: the SDK list of blocked_type 2 (the blacklist is type 1).
 */
public class WhitelistManager {

    public static INumberList getInstance() {
        return BlackNumberList.getSim2Instance();
    }
}
