/*
 * Holds three volatile flags: two kill switches and a saving flag.
 */
package clear.sdk;

/**
 * Process-kill settings changed through ProcessClearManager.onSettingChanged.
 */
public class ClearSettings {

    /**
     * Both kill switches start on, while saving starts off; volatile makes changes visible across
     * threads.
     */
    private volatile boolean killProcessByFlag = true;
    private volatile boolean killProcessOnCoolpad = true;

    private volatile boolean saving;

    /** True while kill flags from the settings apply to the scan results. */
    public boolean isSaving() {
        return saving;
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    public void setKillProcessByFlag(boolean value) {
        killProcessByFlag = value;
    }

    public boolean isKillProcessByFlag() {
        return killProcessByFlag;
    }

    public void setKillProcessOnCoolpad(boolean value) {
        killProcessOnCoolpad = value;
    }

    public boolean isKillProcessOnCoolpad() {
        return killProcessOnCoolpad;
    }
}
