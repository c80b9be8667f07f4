package clear.sdk;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

public class StringPart extends ContentPart {
    private byte[] cachedBytes;
    private String text;

    public StringPart(String name, String text, String charset) {
        super(name,
                "text/plain",
                (charset == null) ? "US-ASCII" : charset,
                "8bit");

        if (text == null) {
            throw new IllegalArgumentException();
        }

        if (text.indexOf(0) != -1) {
            throw new IllegalArgumentException();
        }

        this.text = text;
    }

    private byte[] getBytes() {
        if (cachedBytes == null) {
            cachedBytes = EncodingUtils.getBytes(text, getCharset());
        }
        return cachedBytes;
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        out.write(getBytes());
    }

    @Override
    protected long getContentLength() {
        return getBytes().length;
    }
}
