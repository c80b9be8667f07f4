/*
 * An HttpClient entity for a multipart/form-data body. The boundary is made once, lazily, and
 * cached, so the Content-Type header, the reported length and the written body all use the same
 * boundary. Length and bytes come from Part, and getContent buffers the whole body in memory.
 */
package clear.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.util.EncodingUtils;

/**
 * A multipart/form-data request body made of Parts, under a random boundary (getBoundary, which a
 * subclass may change).
 */
public class MultipartEntity extends AbstractHttpEntity {

    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    protected final Part[] parts;
    private byte[] boundary;

    public MultipartEntity(Part[] parts) {
        this.parts = parts;
    }

    protected byte[] getBoundary() {
        if (boundary == null) {
            Random rand = new Random();
            // nextInt(11) returns 0 to 10, so the boundary is 30 to 40 characters long, each drawn
            // from letters, digits, '-' and '_'.
            char[] b = new char[rand.nextInt(11) + 30];
            for (int i = 0; i < b.length; i++) {
                b[i] = BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)];
            }
            boundary = EncodingUtils.getAsciiBytes(new String(b));
        }
        return boundary;
    }

    @Override
    public org.apache.http.Header getContentType() {
        return new org.apache.http.message.BasicHeader("Content-Type",
                "multipart/form-data; boundary=" + EncodingUtils.getAsciiString(getBoundary()));
    }

    @Override
    public boolean isRepeatable() {
        // writeTo can be called again with the same parts and the cached boundary, so the body can
        // be produced more than once.
        return true;
    }

    @Override
    public long getContentLength() {
        try {
            return Part.getLengthOfParts(parts, getBoundary());
        } catch (IOException e) {
            // -1 reports the length as unknown to HttpClient.
            return -1;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        Part.sendParts(out, parts, getBoundary());
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
