/*
 * Writes multipart/form-data parts to a stream and works out beforehand how many bytes that will
 * take. Subclasses supply the name, content type, charset, transfer encoding, body and body
 * length. send frames one part with its boundary line, header block and trailing line end, and
 * sendParts adds the closing delimiter after all parts. length and getLengthOfParts replay the
 * same header writes into a buffer, so the count matches what send emits, and they give -1 as soon
 * as any body length is unknown.
 */
package clear.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * One part of a multipart/form-data body: "--boundary", the headers (disposition, content type,
 * transfer encoding), a blank line, the body and a line end.
 */
public abstract class Part {

    /**
     * Each constant is encoded to ASCII once and shared. send and length must use the same
     * constants, or the predicted length would drift from the bytes actually written.
     */
    protected static final byte[] CRLF_BYTES = EncodingUtils.getAsciiBytes("\r\n");
    protected static final byte[] QUOTE_BYTES = EncodingUtils.getAsciiBytes("\"");
    protected static final byte[] EXTRA_BYTES = EncodingUtils.getAsciiBytes("--");
    protected static final byte[] CONTENT_DISPOSITION_BYTES =
            EncodingUtils.getAsciiBytes("Content-Disposition: form-data; name=");
    protected static final byte[] CONTENT_TYPE_BYTES = EncodingUtils.getAsciiBytes("Content-Type: ");
    protected static final byte[] CHARSET_BYTES = EncodingUtils.getAsciiBytes("; charset=");
    protected static final byte[] CONTENT_TRANSFER_ENCODING_BYTES =
            EncodingUtils.getAsciiBytes("Content-Transfer-Encoding: ");

    private byte[] boundary;

    public abstract String getName();

    public abstract String getContentType();

    public abstract String getCharset();

    public abstract String getTransferEncoding();

    protected abstract void writeBody(OutputStream out) throws IOException;

    protected abstract long getContentLength();

    /** The disposition header (without its line end); file parts add their file name. */
    protected void writeHeaders(OutputStream out) throws IOException {
        out.write(CONTENT_DISPOSITION_BYTES);
        out.write(QUOTE_BYTES);
        out.write(EncodingUtils.getAsciiBytes(getName()));
        out.write(QUOTE_BYTES);
    }

    private void writeOtherHeaders(OutputStream out) throws IOException {
        // writeHeaders leaves the disposition line open, so each optional header starts with its
        // own CRLF. A charset is written only inside the Content-Type line, so a charset without a
        // type is dropped. The final two CRLFs end the last header line and add the blank line
        // before the body.
        String type = getContentType();
        if (type != null) {
            out.write(CRLF_BYTES);
            out.write(CONTENT_TYPE_BYTES);
            out.write(EncodingUtils.getAsciiBytes(type));
            if (getCharset() != null) {
                out.write(CHARSET_BYTES);
                out.write(EncodingUtils.getAsciiBytes(getCharset()));
            }
        }
        if (getTransferEncoding() != null) {
            out.write(CRLF_BYTES);
            out.write(CONTENT_TRANSFER_ENCODING_BYTES);
            out.write(EncodingUtils.getAsciiBytes(getTransferEncoding()));
        }
        out.write(CRLF_BYTES);
        out.write(CRLF_BYTES);
    }

    /**
     * For boundary "AB", name "f", and no type or encoding, this writes
     * "--AB\r\nContent-Disposition: form-data; name=\"f\"\r\n\r\n" + body + "\r\n".
     */
    public void send(OutputStream out, byte[] boundary) throws IOException {
        out.write(EXTRA_BYTES);
        out.write(boundary);
        out.write(CRLF_BYTES);
        writeHeaders(out);
        writeOtherHeaders(out);
        writeBody(out);
        out.write(CRLF_BYTES);
    }

    /** Bytes send writes: the headers counted by writing them, plus the body length. */
    public long length(byte[] boundary) throws IOException {
        // A negative body length means unknown, and it is reported as -1 rather than as a partial
        // count.
        if (getContentLength() < 0) {
            return -1;
        }
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write(EXTRA_BYTES);
        head.write(boundary);
        head.write(CRLF_BYTES);
        writeHeaders(head);
        writeOtherHeaders(head);
        // This CRLF stands in for the one send writes after the body, so the buffer size covers
        // every byte except the body itself.
        head.write(CRLF_BYTES);
        return head.size() + getContentLength();
    }

    /** All parts, then "--boundary--" and a line end. */
    public static void sendParts(OutputStream out, Part[] parts, byte[] boundary) throws IOException {
        for (Part p : parts) {
            p.send(out, boundary);
        }
        out.write(EXTRA_BYTES);
        out.write(boundary);
        out.write(EXTRA_BYTES);
        out.write(CRLF_BYTES);
    }

    public static long getLengthOfParts(Part[] parts, byte[] boundary) throws IOException {
        long total = 0;
        for (Part p : parts) {
            long l = p.length(boundary);
            if (l < 0) {
                return -1;
            }
            total += l;
        }
        // The closing line is "--" + boundary + "--" + CRLF; with a 2-byte boundary that adds 2*2
        // + 2 + 2 = 8 bytes to the part total.
        return total + EXTRA_BYTES.length * 2 + boundary.length + CRLF_BYTES.length;
    }
}
