/*
 * On each load, hands the container's PluginInfo to PluginInfoRegistry so the registry reflects
 * the plugin as loaded.
 */
package alnezo;

import android.content.Context;

/** Keeps the registry's view of a plugin up to date when it loads. */
public class PluginCallbackImpl implements PluginCallback {
    private final Context context;
    private final PluginManager manager;

    public PluginCallbackImpl(Context context, PluginManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void onLoaded(Context context, PluginContainer container) {
        PluginInfoRegistry.updateInfo(container.pluginInfo);
    }
}
