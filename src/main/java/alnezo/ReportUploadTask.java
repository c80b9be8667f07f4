/*
 * Runnable that forwards to the timer's onTimerTick, so that the tick can be run by a handler or
 * thread.
 */
package alnezo;

class ReportUploadTask implements Runnable {
	final ConnectionTimer agent;

	ReportUploadTask(ConnectionTimer agent) {
		this.agent = agent;
	}

	@Override
	public void run() {
		this.agent.onTimerTick();
	}
}
