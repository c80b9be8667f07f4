package clear.sdk;

import java.io.IOException;
import java.io.InputStream;

public interface PartSource {
    long getLength();

    String getFileName();

    InputStream openStream() throws IOException;
}
