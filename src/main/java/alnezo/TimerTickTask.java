/*
 * Runs one timer tick while holding the report file lock. It records the tick time in memory and
 * in the tick file, then flushes pending events if the device is connected or the agent is marked
 * active. If the lock is busy, the tick is skipped.
 */
package alnezo;

class TimerTickTask implements Runnable {
	final ConnectionTimer agent;

	TimerTickTask(ConnectionTimer agent) {
		this.agent = agent;
	}

	@Override
	public void run() {
		try {
			String fileLock = SdkConfig.getLockFile(agent.context, "report");
			EventFile targetFile = new EventFile(fileLock);
			boolean b = targetFile.tryAcquire();
			// When the lock is busy the file is only closed; nothing is retried within this tick.
			if(!b) {
				CommonUtil.log("Timer", "locked");
				targetFile.close();
			} else {
				try {
				CommonUtil.log("Timer", "upload");
				// The same timestamp is kept on the agent and written to the tick lock file.
				agent.lastTickTime = System.currentTimeMillis();
				CommonUtil.log("Timer", "update lastTickTime:" + agent.lastTickTime);
				String tickTime = String.valueOf(agent.lastTickTime);
				FileUtil2.writeString(SdkConfig.getLockFile(agent.context, "tick"), tickTime);

				try {
					boolean connected = CommonUtil.isConnected(agent.context);
					if(connected || agent.active) {
						// An OutOfMemoryError or other exception from the flush is caught here, so
						// the active flag below is still cleared.
						EventReporter.flush();
					}
				} catch (OutOfMemoryError e) {
					if(StatAgent.isDebugEnabled()) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					;
				}

				// The active flag is cleared only on the success path. If a step above throws, it
				// is skipped, but the lock is still released.
				agent.active = false;
				} finally {
					// The file is reset and then closed on every path that got the lock, including
					// a failed upload.
					targetFile.reset();
					targetFile.close();
				}
			}
		} catch (OutOfMemoryError e) {
			if(StatAgent.isDebugEnabled()) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if(StatAgent.isDebugEnabled()) {
				e.printStackTrace();
			}
		}
	}
}
