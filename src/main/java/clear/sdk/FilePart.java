package clear.sdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

public class FilePart extends ContentPart {
    private static final byte[] filenameParamBytes =
            EncodingUtils.getAsciiBytes("; filename=");

    private PartSource source;

    public FilePart(String name, PartSource source, String contentType, String charset) {
        super(name,
                (contentType == null) ? "application/octet-stream" : contentType,
                (charset == null) ? "ISO-8859-1" : charset,
                "binary");

        if (source == null) {
            throw new IllegalArgumentException();
        }
        this.source = source;
    }

    public FilePart(String name, String strName, File file) throws Exception {
        this(name, new FileSource(strName, file), null, null);
    }

    @Override
    protected void writeHeaders(OutputStream out) throws IOException {
        super.writeHeaders(out);
        String filename = source.getFileName();
        if (filename != null) {
            out.write(filenameParamBytes);
            out.write(QUOTE_BYTES);
            out.write(EncodingUtils.getAsciiBytes(filename));
            out.write(QUOTE_BYTES);
        }
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        long len = getContentLength();
        if (len != 0) {
            byte[] tmp = new byte[4096];
            InputStream instream = source.openStream();
            try {
                int b;
                while ((b = instream.read(tmp)) >= 0) {
                    out.write(tmp, 0, b);
                }
            } finally {
                instream.close();
            }
        }
    }

    @Override
    protected long getContentLength() {
        return source.getLength();
    }
}
