// Stand-in for the plugin host's HTTP task (com.qihoo360.common.net.http.HttpTask), not in the
// tree: only its Response.
package com.qihoo360.common.net.http;

import com.qihoo360.common.data.model.Records;

public class HttpTask {

    public static class Response {
        public final Records.Entry status = new Records.Entry();
    }
}
