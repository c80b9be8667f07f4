/*
 * Holds a list of junk items, created empty and fixed by the final field.
 */
package clear.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The clean targets listed in the rule data (absent here, so the list stays empty).
 */
public class CleanTargets {

    public final List<JunkItem> items = new ArrayList<JunkItem>();
}
