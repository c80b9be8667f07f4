/*
 * Resolves a class name to a binder; PluginManager keeps one per action name.
 */
package alnezo;

import android.os.IBinder;

public interface IBinderLookup {
    IBinder queryBinder(String className);
}
