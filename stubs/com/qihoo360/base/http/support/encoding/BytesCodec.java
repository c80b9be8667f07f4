// Stand-in for the plugin host's reply decoder (com.qihoo360.base.http.support.encoding.BytesCodec),
// not in the tree: the reply bytes are the text of the Base64 payload.
package com.qihoo360.base.http.support.encoding;

import java.nio.charset.StandardCharsets;

public class BytesCodec {

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }
}
