/*
 * Immutable value of one report field. status selects which of level, ratio, label or timestamp
 * matters, while all four are stored regardless.
 */
package alnezo;

/**
 * One field of a struct report: its code, which value it carries (status 1 level, 2 ratio,
 * 3 label, 4 timestamp) and the values.
 */
public class ProcessInfo {
    private final int code;
    private final int status;
    private final int level;
    private final float ratio;
    private final String label;
    private final long timestamp;

    /**
     * Values are stored as given; nothing checks them against status, so a caller using status 2
     * must still supply the ratio.
     */
    public ProcessInfo(int code, int status, int level, float ratio, String label, long timestamp) {
        this.code = code;
        this.status = status;
        this.level = level;
        this.ratio = ratio;
        this.label = label;
        this.timestamp = timestamp;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public float getRatio() {
        return ratio;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
