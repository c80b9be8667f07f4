/*
 * Holds optional settings and answers isEnabled and check, both of which always return false
 * whatever settings were given.
 */
package clear.sdk;

/**
 * Privileged (root) kill and data access. The app has no root, so it is never enabled; killing
 * goes through ActivityManager (ProcessKiller).
 */
public class KillTask {

    private final ClearSettings settings;

    public KillTask() {
        this(null);
    }

    /**
     * settings may be null, which is what the no-argument constructor passes.
     */
    public KillTask(ClearSettings settings) {
        this.settings = settings;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean check() {
        return isEnabled();
    }
}
