/*
 * Hook that a PluginContainer calls once its class loader exists.
 */
package alnezo;

import android.content.Context;

/** Told when a plugin was loaded. */
public interface PluginCallback {
    void onLoaded(Context context, PluginContainer container);
}
