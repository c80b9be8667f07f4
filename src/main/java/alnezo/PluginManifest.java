/*
 * Indexes the components of a PackageInfo into name-keyed maps for activities, providers, services
 * and receivers, and records its ApplicationInfo and a framework version read from meta-data. All
 * the work happens in the constructor; the getters only return what it stored.
 */
package alnezo;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

/**
 * AndroidManifest.xml
 */
public class PluginManifest {
    private static boolean DEBUG = false;
    
    final HashMap<String, ActivityInfo> activities = new HashMap<String, ActivityInfo>();
    final HashMap<String, ProviderInfo> providers = new HashMap<String, ProviderInfo>();
    final HashMap<String, ProviderInfo> providersByAuthority = new HashMap<String, ProviderInfo>();
    final HashMap<String, ServiceInfo> services = new HashMap<String, ServiceInfo>();
    final HashMap<String, ActivityInfo> receivers = new HashMap<String, ActivityInfo>();
    ApplicationInfo applicationInfo = null;
    /**
     * Stays 1 when the application has no meta-data or the version key is absent.
     */
    int frameworkVersion = 1;

    PluginManifest(PackageInfo pi) {
        ActivityInfo[] ai = pi.activities;
        // Each component array may be null and is then skipped; a repeated name keeps the last
        // entry.
        if (ai != null) {
            for (ActivityInfo a : ai) {
                if (DEBUG) {
                    Log.i("plugins", "activity=" + a.name);
                }
                activities.put(a.name, a);
            }
        }

        ProviderInfo[] pri = pi.providers;
        if (pri != null) {
            for (ProviderInfo p : pri) {
                if (DEBUG) {
                    Log.i("plugins", "provider=" + p.name + "; auth=" + p.authority);
                }
                providers.put(p.name, p);
                // Providers are indexed twice, by class name and by authority, so a lookup can use
                // either.
                providersByAuthority.put(p.authority, p);
            }
        }

        ServiceInfo[] si = pi.services;
        if (si != null) {
            for (ServiceInfo s : si) {
                if (DEBUG) {
                    Log.i("plugins", "service=" + s.name);
                }
                services.put(s.name, s);
            }
        }

        ai = pi.receivers;
        if (ai != null) {
            for (ActivityInfo a : ai) {
                if (DEBUG) {
                    Log.i("plugins", "receiver=" + a.name);
                }
                receivers.put(a.name, a);
            }
        }
        this.applicationInfo = pi.applicationInfo;
        // pi.applicationInfo must be non-null, since its metaData is read without a check.
        Bundle bundle = this.applicationInfo.metaData;
        if (bundle != null) {
            // getInt returns the default 1 when the key is missing, so a stored version of 1
            // cannot be told apart from no entry.
            this.frameworkVersion = bundle.getInt("com.qihoo360.framework.ver", 1);
        }
    }

    public ApplicationInfo getApplicationInfo() {
        return this.applicationInfo;
    }

    public int getFrameworkVersion() {
        return this.frameworkVersion;
    }
}
