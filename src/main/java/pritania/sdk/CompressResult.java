/*
 * Plain holder of one compression's outcome, filled by the compressor and read by its callers.
 */
package pritania.sdk;

/**
 * Result of compressing one photo: resultCode 1 = done, 2 = out of memory, others = failures;
 * the output path and the bytes saved; previewPath for previews.
 */
public class CompressResult {
    public int resultCode;
    public String outputPath;
    public long savedSize;
    public String previewPath;
}
