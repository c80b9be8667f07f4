package clear.sdk;

public abstract class ContentPart extends Part {
    private String name;
    private String contentType;
    private String charset;
    private String transferEncoding;

    public ContentPart(String name, String contentType, String charset, String transferEncoding) {
        if (name == null) {
            throw new IllegalArgumentException();
        }
        this.name = name;
        this.contentType = contentType;
        this.charset = charset;
        this.transferEncoding = transferEncoding;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    @Override
    public String getTransferEncoding() {
        return this.transferEncoding;
    }
}
