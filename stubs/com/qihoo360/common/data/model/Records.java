// Stand-in for the plugin host's common data model (com.qihoo360.common.data.model.Records), not
// in the tree: only the request record the traffic SDK reads.
package com.qihoo360.common.data.model;

import java.io.Serializable;

public class Records {

    /** Outcome of one HTTP request: errorCode -1 means no error. */
    public static class Entry implements Serializable {
        public int errorCode = -1;
        public int httpCode;
        public byte[] body;
        public long elapsed;

        public String summary() {
            return "error=" + errorCode + ",http=" + httpCode + ",len=" + (body == null ? -1 : body.length)
                    + ",ms=" + elapsed;
        }
    }
}
