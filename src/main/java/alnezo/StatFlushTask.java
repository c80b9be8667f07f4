/*
 * Sends statistics with report's flag set to true, then clears StatAgent.foreground.
 */
package alnezo;

class StatFlushTask implements Runnable {

	final LocationRefresher owner;

	StatFlushTask(LocationRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CommonUtil.report( owner.context, true );
		StatAgent.foreground = false;
	}
}
