/*
 * Pairs a package name with the int flag stored for it.
 */
package clear.sdk;

/**
 * A package's kill flag as PackageWhitelistCache keeps it.
 */
public class CacheEntry {
    public String packageName;
    public int flag;
}
