/*
 * Runs one full junk scan by driving several scanners and merging their output into the single
 * listener inherited from BaseTask. scan() resets progress and reloads the rule store.
 * initScanners then starts the app cache scanner and the special scan in the background, runs the
 * path scan and the disk scan in turn on the calling thread, and waits a bounded time for the
 * background work. Each scanner reports through its own ScanListener, and all of them pass found
 * items through onItemFound under one lock, so listener calls never overlap. After the scan,
 * results are flagged ready and resources released.
 */
package clear.sdk;

import android.content.Context;
import android.os.SystemClock;

import com.qihoo.cleandroid.sdk.i.plugins.IStatistician;
import com.qihoo.cleandroid.sdk.utils.OpLog;
import com.qihoo.cleandroid.sdk.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanTask extends BaseTask {
   private int pathProgress;
   private int cacheProgress;
   /**
    * Total scale sent with every progress report. The path and disk scans each own a share of up
    * to 400 and the app cache scan up to 200, so the three together reach exactly 1000.
    */
   private volatile int maxProgress = 1000;
   private TrashScanner pathScanner;
   private int diskProgress;
   private ApkChecker diskScanner;
   /**
    * Guards the three progress shares and serializes calls into listener from scanners that may
    * run on other threads.
    */
   private final Object lock = new Object();
   /**
    * Optional cache handed to the path scanner and cleared during setup of each scan. A null value
    * is allowed.
    */
   private ScanCache callback = null;
   /**
    * Written by the background thread started in startSpecialScan and read by the wait loop and by
    * cancel, hence volatile. It stays null until that thread creates it, and it is never set when
    * the special scan is off.
    */
   private volatile CleanRuleDefs specialScanner = null;
   private CleanRuleStore trashManager;
   private TrashConfig filterRules;
   private List pathList;
   private List storageVolumes;
   private ArrayList storagePaths;
   private AppCacheScanner appCacheScanner;
   /**
    * Maps the app cache scanner's progress onto a 0..200 share. For example, 30 of 60 done gives
    * 30 * 200 / 60 = 100.
    */
   private final ScanListener appCacheListener = new ScanListener() {
      long startTime = 0L;

      @Override
      public void onStart() {
         this.startTime = System.currentTimeMillis();
         OpLog.getInstance().d(ScanTask.this.tag, "AppSystemCache scan start", "clear_sdk_trash_clear");
      }

      @Override
      public void onItemFound(JunkItem item) {
         ScanTask.this.onItemFound(item);
      }

      @Override
      public void onProgress(int currentProgress, int maxProgress, String currentPath) {
         synchronized(ScanTask.this.lock) {
            // A maxProgress of zero or less would divide by zero, so the share keeps its old value
            // but the current path is still reported.
            if(maxProgress > 0) {
               ScanTask.this.cacheProgress = currentProgress * 200 / maxProgress;
            }

            ScanTask.this.reportProgress(currentPath);
         }
      }

      @Override
      public void onTypeFinished(int status) {
      }

      @Override
      public void onFinish(int status) {
         OpLog.getInstance().d(ScanTask.this.tag, "AppSystemCache scan end time:" + (System.currentTimeMillis() - this.startTime), "clear_sdk_trash_clear");
         synchronized(ScanTask.this.lock) {
            // Sets the full share on finish, whatever the last progress call reported.
            ScanTask.this.cacheProgress = 200;
         }
      }
   };
   /**
    * Same scheme as the app cache listener, but with a 400 share for the path scan.
    */
   private final ScanListener pathListener = new ScanListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onItemFound(JunkItem item) {
         ScanTask.this.onItemFound(item);
      }

      @Override
      public void onProgress(int currentProgress, int maxProgress, String currentPath) {
         synchronized(ScanTask.this.lock) {
            if(maxProgress > 0) {
               ScanTask.this.pathProgress = currentProgress * 400 / maxProgress;
            }

            ScanTask.this.reportProgress(currentPath);
         }
      }

      @Override
      public void onTypeFinished(int status) {
      }

      @Override
      public void onFinish(int status) {
         synchronized(ScanTask.this.lock) {
            ScanTask.this.pathProgress = 400;
         }
      }
   };
   /**
    * Disk scan listener, with its own 400 share.
    */
   private final ScanListener diskListener = new ScanListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onItemFound(JunkItem item) {
         ScanTask.this.onItemFound(item);
      }

      @Override
      public void onProgress(int currentProgress, int maxProgress, String currentPath) {
         synchronized(ScanTask.this.lock) {
            if(maxProgress > 0) {
               ScanTask.this.diskProgress = currentProgress * 400 / maxProgress;
            }

            ScanTask.this.reportProgress(currentPath);
         }
      }

      @Override
      public void onTypeFinished(int status) {
      }

      @Override
      public void onFinish(int status) {
         synchronized(ScanTask.this.lock) {
            ScanTask.this.diskProgress = 400;
         }
      }
   };

   public ScanTask(Context context) {
      super(context);
      this.tag = ScanTask.class.getSimpleName();
   }

   public void setCallback(ScanCache callback) {
      this.callback = callback;
   }

   /**
    * Runs the whole scan on the calling thread. onScanFinish gets 0 when cancelled and 1
    * otherwise, and the cleanup, cache refresh and done flags run in both cases.
    */
   public void scan() {
      long startTime0 = System.currentTimeMillis();
      OpLog.getInstance().d(this.tag, "scan start", "clear_sdk_trash_clear");
      // Debug tracing is re-read from the context on every scan and restarted from a clean state
      // when it is on.
      DebugTrace.enabled = DebugTrace.isEnabled(this.context);
      if(DebugTrace.enabled) {
         DebugTrace.start();
         DebugTrace.reset();
      }

      this.onScanStart();
      this.initScanState();
      this.initScanners();
      this.onScanFinish(this.isCancelled()?0:1);
      this.releaseResources();
      OpLog.getInstance().d(this.tag, "scan end time:" + (System.currentTimeMillis() - startTime0), "clear_sdk_trash_clear");
      (new CacheRefresher(this.context)).refresh(null, null, false);
      AppEnvironment.setScanDone(true);
      AppEnvironment.setResultReady(true);
      if(SystemUtils.canUpdate(this.context)) {
         CleanUpdater.scheduleUpdate(this.context);
         StatsReporter.report(this.context);
      }

      // Logs statistic 5 at most once per scan, as soon as any storage path holds the marker file;
      // the break stops at the first match.
      if(this.storagePaths != null) {
         Iterator iterator = this.storagePaths.iterator();

         while(iterator.hasNext()) {
            String path = (String)iterator.next();
            if((new File(path + File.separator + Constants.MARKER_FILE)).exists()) {
               IStatistician statistician = AppEnvironment.getInstance().getStatistician();
               if(statistician != null) {
                  statistician.log(5, 1);
               }
               break;
            }
         }
      }

   }

   /**
    * Order matters here. The app cache scanner starts first so it can run alongside the rest. The
    * special scan thread takes the signature scanner ss before the path scanner gets it. The disk
    * scanner is built from the path scanner's processed paths and results, so it must come after
    * runScan and be attached back before executeScan.
    */
   private void initScanners() {
      long startTime0 = System.currentTimeMillis();
      // startTime is taken before any scanner starts, so the 40-second limit below also counts the
      // path and disk scan time. If those already took longer, the wait loop does not run at all.
      long startTime = System.currentTimeMillis();
      this.appCacheScanner = new AppCacheScanner(this.context, this.trashManager, this.filterRules);
      this.appCacheScanner.setup(this.scanMode, this.trashTypes, this.appCacheListener);
      this.appCacheScanner.setPathList(this.pathList);
      this.appCacheScanner.start();
      OpLog.getInstance().d(this.tag, "AppSystemCache scan init time:" + (System.currentTimeMillis() - startTime0), "clear_sdk_trash_clear");
      startTime0 = System.currentTimeMillis();
      // The cached paths are reset to null before getPaths is read.
      this.storageProvider.cachedPaths = null;
      this.storagePaths = this.storageProvider.getPaths();
      this.storageVolumes = StorageInfo.getVolumes(this.context);
      if(this.callback != null) {
         this.callback.clear();
      }

      SignatureScanner ss = new SignatureScanner(this.context);
      this.startSpecialScan(ss, this.storagePaths);
      this.pathScanner = new TrashScanner(this.context, this.trashManager, this.filterRules);
      this.pathScanner.setScanCache(this.callback);
      this.pathScanner.setup(this.scanMode, this.trashTypes, this.pathListener);
      this.pathScanner.setInputs(this.storageVolumes, this.storagePaths, this.pathList, ss);
      this.pathScanner.runScan();
      OpLog.getInstance().d(this.tag, "PathScanTask init time:" + (System.currentTimeMillis() - startTime0), "clear_sdk_trash_clear");
      startTime0 = System.currentTimeMillis();
      this.diskScanner = new ApkChecker(this.context);
      this.diskScanner.setup(this.scanMode, this.trashTypes, this.diskListener);
      this.diskScanner.setData(this.storageVolumes, this.storagePaths, this.pathScanner.getProcessedPaths(), this.pathScanner.scanResults, this.filterRules);
      this.diskScanner.setStorageProvider(this.storageProvider);
      this.diskScanner.prepare();
      this.pathScanner.setApkChecker(this.diskScanner);
      // Cancellation is checked between stages. A cancelled task skips the remaining stages, and
      // their type-finished calls are never sent.
      if(!this.isCancelled()) {
         OpLog.getInstance().d(this.tag, "AllDiskScan init time:" + (System.currentTimeMillis() - startTime0), "clear_sdk_trash_clear");
         long startTime1 = System.currentTimeMillis();
         this.pathScanner.executeScan();
         // Type-finished codes are sent only for categories the caller asked for in trashTypes.
         if(containsCategory(this.trashTypes, 323)) {
            this.listener.onTypeFinished(323);
         }

         if(containsCategory(this.trashTypes, 33)) {
            this.listener.onTypeFinished(33);
         }

         OpLog.getInstance().d(this.tag, "PathScan time:" + (System.currentTimeMillis() - startTime1), "clear_sdk_trash_clear");
         long startTime2 = System.currentTimeMillis();
         if(!this.isCancelled()) {
            this.diskScanner.scan();
            if(containsCategory(this.trashTypes, 34)) {
               this.listener.onTypeFinished(34);
            }

            if(containsCategory(this.trashTypes, 35)) {
               this.listener.onTypeFinished(35);
            }

            if(containsCategory(this.trashTypes, 36)) {
               this.listener.onTypeFinished(36);
            }

            OpLog.getInstance().d(this.tag, "AllDiskScan time:" + (System.currentTimeMillis() - startTime2), "clear_sdk_trash_clear");
            // Wait budget in milliseconds, measured from startTime.
            long timeoutLimit = 40000L;

            // Wait for the app cache and special scans to finish, up to the time limit
            while((this.specialScanner != null && !this.specialScanner.finished || !this.appCacheScanner.finished) && System.currentTimeMillis() - startTime < timeoutLimit) {
               // A null specialScanner counts as done, so in that case the loop waits only for the
               // app cache scanner. Polling every 100 ms means a cancel is noticed within about
               // that time.
               if(this.isCancelled()) {
                  return;
               }

               SystemClock.sleep(100L);
            }

            if(System.currentTimeMillis() - startTime > timeoutLimit) {
               OpLog.getInstance().d(this.tag, "AppSystemCache scan timeout ", "clear_sdk_trash_clear");
            }

            // Background scanners still running after the wait are cancelled before category 32 is
            // reported finished.
            if(!this.appCacheScanner.finished) {
               this.appCacheScanner.cancel();
            }

            if(this.specialScanner != null && !this.specialScanner.finished) {
               this.specialScanner.cancel();
            }

            if(containsCategory(this.trashTypes, 32)) {
               this.listener.onTypeFinished(32);
            }

         }
      }
   }

   /**
    * Starts the special scan on a new thread only when the environment enables it and category 32
    * was requested. The scanner is created inside that thread, so specialScanner may still be null
    * when the caller checks it. Its items go through onItemFound, but its progress callback is
    * empty and adds nothing to the total.
    */
   private void startSpecialScan(final SignatureScanner ss, final ArrayList storagePaths) {
      if(AppEnvironment.isSpecialScanEnabled() && containsCategory(this.trashTypes, 32)) {
         (new Thread(new Runnable() {
            @Override
            public void run() {
               ScanTask.this.specialScanner = new CleanRuleDefs(ScanTask.this.context, ss, storagePaths);
               ScanTask.this.specialScanner.setRules(ScanTask.this.trashManager, ScanTask.this.filterRules);
               ScanTask.this.specialScanner.setup(-1, null, new ScanListener() {
                  @Override
                  public void onStart() {
                  }

                  @Override
                  public void onItemFound(JunkItem item) {
                     ScanTask.this.onItemFound(item);
                  }

                  @Override
                  public void onProgress(int currentProgress, int maxProgress, String currentPath) {
                  }

                  @Override
                  public void onTypeFinished(int status) {
                  }

                  @Override
                  public void onFinish(int status) {
                  }
               });
               long startTime = System.currentTimeMillis();
               OpLog.getInstance().d(ScanTask.this.tag, "Special scan start", "clear_sdk_trash_clear");
               ScanTask.this.specialScanner.scan();
               OpLog.getInstance().d(ScanTask.this.tag, "Special scan time:" + (System.currentTimeMillis() - startTime), "clear_sdk_trash_clear");
            }
         })).start();
      }

   }

   /**
    * Sums the three shares; for example, 100 + 400 + 200 gives 700 of 1000. The listeners call
    * this while holding lock.
    */
   private final void reportProgress(String currentPath) {
      int progress = this.cacheProgress + this.pathProgress + this.diskProgress;
      // Progress stays below the end until the whole scan is done
      if(progress > 950) {
         // A full sum of 1000 is reported as 950.
         progress = 950;
      }

      this.listener.onProgress(progress, this.maxProgress, currentPath);
   }

   /**
    * Applies the rule store to each item before passing it on. The lock keeps items from different
    * scanners from reaching the listener at the same time.
    */
   private final void onItemFound(JunkItem item) {
      synchronized(this.lock) {
         CleanRuleStore.applyRule(item, this.trashManager);
         this.listener.onItemFound(item);
      }
   }

   /**
    * Cancels each scanner created so far. Fields that are still null because the scan has not
    * reached them are skipped.
    */
   @Override
   public void cancel() {
      if(this.appCacheScanner != null) {
         this.appCacheScanner.cancel();
      }

      if(this.pathScanner != null) {
         this.pathScanner.cancel();
      }

      if(this.diskScanner != null) {
         this.diskScanner.cancel();
      }

      if(this.specialScanner != null) {
         this.specialScanner.cancel();
      }

      super.cancel();
   }

   /**
    * Called at the start of every scan, so a reused task starts from zero progress with freshly
    * reloaded rules.
    */
   private void initScanState() {
      this.cacheProgress = 0;
      this.pathProgress = 0;
      this.diskProgress = 0;
      this.trashManager = CleanRuleStore.getInstance(this.context);
      this.trashManager.reload();
      this.filterRules = new TrashConfig(this.context);
      this.pathList = CommonUtils2.getPathList(this.context);
   }

   /**
    * Runs after onScanFinish. It clears and drops the path list that was handed to the app cache
    * and path scanners, and any exception from clear is ignored.
    */
   private void releaseResources() {
      if(this.diskScanner != null) {
         this.diskScanner.release();
      }

      try {
         if(this.pathList != null) {
            this.pathList.clear();
            this.pathList = null;
         }
      } catch (Exception e) {
         ;
      }

   }
}
