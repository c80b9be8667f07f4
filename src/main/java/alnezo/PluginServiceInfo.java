/*
 * Plain holder with public mutable fields and no checks.
 */
package alnezo;

/** A service a plugin offers: its name and the class serving it. */
public class PluginServiceInfo {
    public String name;
    public String className;
}
