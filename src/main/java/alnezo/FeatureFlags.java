/*
 * Wraps a bit mask of permitted report features. The value -1, with all bits set, means
 * unrestricted and makes isEnabled true, and the no-arg constructor is also unrestricted, with a
 * zero mask.
 */
package alnezo;

public class FeatureFlags {

    private long flagBits;

    private Boolean enabled = false;

    public FeatureFlags() {
        this.enabled = true;
    }

    public FeatureFlags(long flagBits) {
        this.flagBits = flagBits;
        this.enabled = this.flagBits == -1;
    }

    public boolean isFlagSet(int flag) {
        return CommonUtil.hasBit(this.flagBits, flag);
    }

    public Boolean isEnabled() {
        return this.enabled;
    }

    public long getFlagBits() {
        return flagBits;
    }

    @Override
    public String toString() {
        return Long.toBinaryString(this.flagBits);
    }
}
