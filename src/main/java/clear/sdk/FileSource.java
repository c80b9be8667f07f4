package clear.sdk;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSource implements PartSource {
    private File file = null;
    private String fileName = null;

    public FileSource(File file) throws Exception {
        this.file = file;
        if (file != null) {
            if (!file.isFile() || !file.canRead()) {
                throw new Exception();
            }
            this.fileName = file.getName();
        }
    }

    public FileSource(String fileName, File file) throws Exception {
        this(file);
        if (fileName != null) {
            this.fileName = fileName;
        }
    }

    @Override
    public long getLength() {
        if (this.file != null) {
            return this.file.length();
        }
        return 0;
    }

    @Override
    public String getFileName() {
        return this.fileName == null ? "noname" : this.fileName;
    }

    @Override
    public InputStream openStream() throws IOException {
        InputStream is = null;
        if (this.file != null) {
            is = new FileInputStream(this.file);
        } else {
            is = new ByteArrayInputStream(new byte[0]);
        }

        return is;
    }
}
