/*
 * Links screen events to the connection timer. On screen off it starts a new thread running
 * ScreenOffFlushTask; screen on and connectivity changes do nothing.
 */
package alnezo;

class ScreenStateListener implements ScreenReceiverManager.ScreenListener {
	final ConnectionTimer agent;

	ScreenStateListener(ConnectionTimer agent) {
		this.agent = agent;
	}

	@Override
	public void onScreenOn(boolean debugEnabled, int delay) {
	}

	@Override
	public void onScreenOff(boolean debugEnabled, int delay) {
		Thread t = new Thread(new ScreenOffFlushTask(this));
		t.start();
	}

	@Override
	public void onConnectivityChange(boolean debugEnabled, int delay) {
	}
}
