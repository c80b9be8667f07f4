/*
 * Runs after the screen turns off. Unless debug is on, it waits one second and then stops the
 * listener's agent, ignoring any failure, including an interrupted sleep.
 */
package alnezo;

class ScreenOffFlushTask implements Runnable {
	final ScreenStateListener listener;

	ScreenOffFlushTask(ScreenStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			if(!SdkState.isDebugOn()) {
				Thread.sleep(1000L);
				this.listener.agent.stop();
			}
		} catch (Exception e) {
			;
		}

	}
}
