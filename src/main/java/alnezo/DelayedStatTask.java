/*
 * Waits one second, then reports statistics unless ReportFacade.isUploadable returns true; any
 * exception, including interruption of the sleep, is swallowed.
 */
package alnezo;

class DelayedStatTask implements Runnable {

	final LocationRefresher owner;

	DelayedStatTask(LocationRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try{
			Thread.sleep(1000); // 1s

			if (ReportFacade.isUploadable(owner.context)) {
				return;
			}

			CommonUtil.log("QHStatAgent", "has data, starting...");
			CommonUtil.report(owner.context, false);

		}catch(Exception e){

		}
	}
}
