/*
 * Sends one log entry for a package and path when run.
 */
package alnezo;

import android.content.Context;

final class StatSendTask implements Runnable {

	final Context context;
	final String packageName, path;

	StatSendTask(Context context, String packageName, String path) {
		this.context = context;
		this.packageName = packageName;
		this.path = path;
	}

	@Override
	public void run() {
		// Exceptions are swallowed and OutOfMemoryError is printed only in debug mode; any other
		// Error still propagates.
		try {
			StatAgent.sendLogEntry(context, packageName, path);
		}catch(OutOfMemoryError e){
			if ( StatAgent.isDebugEnabled() ) e.printStackTrace();
		}catch(Exception e) {
		}
	}
}
