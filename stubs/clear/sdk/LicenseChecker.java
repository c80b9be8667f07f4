package clear.sdk;

import android.content.Context;

/**
 * Stand-in for the clear SDK's licence checker. The real check verifies the auth code against the
 * vendor's key material, which is not here, so there is nothing to verify against: this stand-in
 * refuses every code. The licence check stays in force (Entry.getModule throws).
 */
public final class LicenseChecker {

    private LicenseChecker() {
    }

    /**
     * @return 0: invalid (always), 1 would be valid, 2 expired
     */
    public static int check(Context context, String authCode) {
        return 0;
    }
}
