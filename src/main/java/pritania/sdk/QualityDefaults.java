/*
 * Two constants that callers fall back to when re-encoding without a stored quality.
 */
package pritania.sdk;

/**
 * Default re-encoding qualities when no quality is stored.
 */
public class QualityDefaults {
    public static final int JPEG_QUALITY = 50;
    public static final int PNG_QUALITY = 80;
}
