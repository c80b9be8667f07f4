/*
 * Gathers system junk found by a file scan into per-category JunkItems: temporary, log and backup
 * files, empty folders, gallery thumbnails, and thumbnails whose source image is gone. Scanners
 * call classifyFile, addEmptyFolder and scanThumbnails, which lazily create each category item and
 * add one path plus its size and count through addItem. getItems then returns the filled
 * categories in a fixed order. Separate helpers add fixed system log and ROM backup locations, and
 * static methods send delete commands or a package data check through a RemoteFileService,
 * releasing it in a finally block.
 */
package clear.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;
import com.qihoo.cleandroid.sdk.i.plugins.IStatistician;

import com.qihoo.cleandroid.sdk.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collects system junk found during a scan into one JunkItem per category; each category item is
 * created lazily on its first match and then reused for every later match.
 */
public class TrashCollector {
   private static final String TAG = TrashCollector.class.getSimpleName();
   /**
    * Category items stay null until their first match, and getItems skips the null ones.
    */
   private JunkItem backupFiles;
   /**
    * Filled lazily by isSystemLogDir.
    */
   private List<String> backupDirs = null;
   /**
    * In this class, only cancel uses it.
    */
   private final RemoteServiceHelper helper;
   private boolean finished;
   private final Context context;
   private JunkItem emptyFolders;
   private JunkItem logFiles;
   private JunkItem tempFiles;
   private JunkItem thumbnails;
   private JunkItem invalidSnapshots;
   /**
    * Stays null until ensureExtraItems is called; getItems appends its entries after the fixed
    * categories.
    */
   private List<JunkItem> extraItems;

   public TrashCollector(Context context) {
      this.context = context;
      this.helper = new RemoteServiceHelper();
   }

   /**
    * Marks the collector finished and cancels the remote helper. Items already collected are kept.
    */
   public void cancel() {
      this.finished = true;
      if(this.helper != null) {
         this.helper.cancel();
      }

   }

   /**
    * Builds the single JunkItem for a category code and stores it in the matching field; an
    * unknown code builds an item that is then discarded, leaving every field unchanged.
    */
   private void createCategory(int category) {
      JunkItem item = new JunkItem();
      switch(category) {
      case 361:
         this.tempFiles = item;
         this.tempFiles.status = 361;
         this.tempFiles.state = 2;
         this.tempFiles.label = CommonUtils2.getString(this.context, "clear_sdk_trash_system_1", "Temporary files");
         this.tempFiles.subPaths = new ArrayList();
         break;
      case 362:
         this.thumbnails = item;
         this.thumbnails.relativePath = "DCIM/.thumbnails";
         this.thumbnails.status = 362;
         this.thumbnails.state = 1;
         this.thumbnails.label = CommonUtils2.getString(this.context, "clear_sdk_gallery_thumbnail", "Thumbnail");
         this.thumbnails.rawPattern = CommonUtils2.getString(this.context, "clear_sdk_gallery_thumbnail_tips", "Camera will be slowly alter deleted");
         this.thumbnails.subPaths = new ArrayList();
         break;
      case 363:
         this.logFiles = item;
         this.logFiles.status = 363;
         this.logFiles.state = 2;
         this.logFiles.label = CommonUtils2.getString(this.context, "clear_sdk_trash_system_3", "Log Files");
         this.logFiles.subPaths = new ArrayList();
         break;
      case 365:
         this.emptyFolders = item;
         this.emptyFolders.status = 365;
         this.emptyFolders.state = 2;
         this.emptyFolders.label = CommonUtils2.getString(this.context, "clear_sdk_trash_system_5", "Empty Folder");
         this.emptyFolders.subPaths = new ArrayList();
         break;
      case 367:
         this.invalidSnapshots = item;
         this.invalidSnapshots.relativePath = "DCIM/.thumbnails";
         this.invalidSnapshots.status = 367;
         this.invalidSnapshots.state = 2;
         this.invalidSnapshots.label = CommonUtils2.getString(this.context, "clear_sdk_gallery_thumbnail_invalid", "Invalid Snapshot");
         this.invalidSnapshots.subPaths = new ArrayList();
         break;
      case 369:
         this.backupFiles = item;
         this.backupFiles.status = 369;
         this.backupFiles.state = 1;
         this.backupFiles.subPaths = new ArrayList();
         break;
      default:
         break;
      }

   }

   /**
    * Works only when the empty-folder flag is on, and folders ending in LOST.DIR are skipped. A
    * folder has no file info, so each one adds 4096 to the item's total; three folders give 12288
    * and a count of 3.
    */
   public synchronized boolean addEmptyFolder(String filePath) {
      boolean ret = false;
      if(AppEnvironment.scanEmptyFolders && !filePath.endsWith("LOST.DIR")) {
         if(this.emptyFolders == null) {
            this.createCategory(365);
         }

         this.emptyFolders.subPaths.add(filePath);
         this.addItem(null, this.emptyFolders);
         ret = true;
      }

      return ret;
   }

   /**
    * Only regular files can match. The lower-cased name is tested in order: .tmp, .temp or a name
    * containing dalvik-cache goes to temporary files, then .log to log files, then .bak to
    * backups. For example, Crash.LOG becomes crash.log and is filed as a log; a .bak file returns
    * false while backup scanning is off; directories always return false.
    */
   public synchronized boolean classifyFile(JniFileInfo fileInfo, String absolutePath) {
      boolean ret = false;

      done: {
         notMatched: {
            if(fileInfo.isFile()) {
               String fileName = fileInfo.mName.toLowerCase();
               if(!fileName.endsWith(".tmp") && !fileName.endsWith(".temp") && !fileName.contains("dalvik-cache")) {
                  if(fileName.endsWith(".log")) {
                     // The name is lower-cased above, so GPS logs are matched in lower case
                     if(fileName.endsWith("gps.log")) {
                        break notMatched;
                     }

                     if(this.logFiles == null) {
                        this.createCategory(363);
                     }

                     this.logFiles.subPaths.add(absolutePath);
                     this.addItem(fileInfo, this.logFiles);
                  } else {
                     if(!fileName.endsWith(".bak")) {
                        break notMatched;
                     }

                     // With backups switched off, break done leaves ret at false without filing
                     // the file.
                     if(!AppEnvironment.scanBackupFiles) {
                        break done;
                     }

                     if(this.backupFiles == null) {
                        this.createCategory(369);
                     }

                     this.backupFiles.subPaths.add(absolutePath);
                     this.addItem(fileInfo, this.backupFiles);
                  }
               } else {
                  if(this.tempFiles == null) {
                     this.createCategory(361);
                  }

                  this.tempFiles.subPaths.add(absolutePath);
                  this.addItem(fileInfo, this.tempFiles);
               }

               // Reached by every branch that filed the file.
               ret = true;
               break done;
            }
         }

         // Reached for directories, names ending in gps.log, and names with none of the known
         // suffixes.
         ret = false;
      }

      return ret;
   }

   /**
    * Works only when thumbnail scanning is on and rootPath/DCIM/.thumbnails is a directory.
    * Non-jpg files are filed as plain thumbnails at once. Jpg files are checked against the media
    * store and end up either as thumbnails, when their source image file exists, or as invalid
    * snapshots.
    */
   public synchronized void scanThumbnails(String rootPath, List<StorageInfo.Volume> ignoreList) {
      if(AppEnvironment.scanThumbnails) {
         File thumbDir = new File(rootPath + "/" + "DCIM" + "/" + ".thumbnails");
         if(thumbDir.exists() && thumbDir.isDirectory()) {
            // The listing is capped at 10000 entries, and totalSize receives the summed size. A
            // folder larger than this root's limit is skipped as a whole.
            long sizeLimit = SizeLimits.getLimit(ignoreList, rootPath);
            long[] totalSize = new long[]{0L};
            List files = FileLister.listFiles(thumbDir.getAbsolutePath(), 10000, totalSize);
            if(files != null && totalSize[0] <= sizeLimit) {
               System.currentTimeMillis();
               HashMap<String, JniFileInfo> jpgMap = new HashMap<>();
               Iterator iterator = files.iterator();

               while(iterator.hasNext()) {
                  JniFileInfo fileInfo = (JniFileInfo)iterator.next();
                  String absolutePath = thumbDir.getAbsolutePath() + File.separator + fileInfo.mName;
                  // The extension test covers only these two spellings, so a name ending in .Jpg
                  // is treated as a non-jpg file.
                  if(!fileInfo.mName.endsWith(".jpg") && !fileInfo.mName.endsWith(".JPG")) {
                     if(this.thumbnails == null) {
                        this.createCategory(362);
                     }

                     this.thumbnails.subPaths.add(absolutePath);
                     this.addItem(fileInfo, this.thumbnails);
                  } else {
                     // Keyed by the full path so it can be matched against the _data column of the
                     // thumbnails table.
                     jpgMap.put(absolutePath, fileInfo);
                  }
               }

               if(jpgMap.size() > 0) {
                  ContentResolver resolver = this.context.getContentResolver();
                  Cursor query = null;

                  try {
                     String[] projection = new String[]{"image_id", "_data"};
                     int column = 0;
                     String selection = null;

                     // The thumbnails table links each thumbnail file back to the id of the image
                     // it was made from.
                     // Rows are matched against jpgMap below rather than in the selection.
                     query = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);

                     // Maps the source image id to the thumbnail path
                     SparseArray<String> idToPath = new SparseArray<>();
                     // Rows missing either column are skipped, and only rows whose path is one of
                     // the listed jpg files are kept.
                     while(query != null && query.moveToNext()) {
                        column = query.getColumnIndex("image_id");
                        if(column == -1) {
                           continue;
                        }

                        int imageId = query.getInt(column);
                        int columnIndex = query.getColumnIndex("_data");
                        if(columnIndex == -1) {
                           continue;
                        }

                        String thumbPath = query.getString(columnIndex);
                        if(jpgMap.containsKey(thumbPath)) {
                           idToPath.put(imageId, thumbPath);
                        }
                     }

                     // The first cursor is closed here because query is reused for the media
                     // lookup.
                     if(query != null) {
                        query.close();
                     }

                     // Builds an IN list of the image ids; for example, ids 5 and 9 give _id in
                     // (5, 9). The ids come from the cursor as ints.
                     if(idToPath.size() > 0) {
                        selection = "_id in (" + idToPath.keyAt(0);

                        for(column = 1; column < idToPath.size(); ++column) {
                           selection = selection + ", " + idToPath.keyAt(column);
                        }

                        selection = selection + ")";
                        String[] mediaProjection = new String[]{"_id", "_data"};
                        query = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaProjection, selection, null, null);

                        // Thumbnails whose source image still exists are kept as ordinary thumbnails
                        while(query != null && query.moveToNext()) {
                           column = query.getColumnIndex("_id");
                           if(column == -1) {
                              continue;
                           }

                           int imageId = query.getInt(column);
                           column = query.getColumnIndex("_data");
                           if(column == -1) {
                              continue;
                           }

                           String imagePath = query.getString(column);
                           // An id and path are removed from both maps only when the image file
                           // exists. What is left afterwards are thumbnails whose image row or
                           // image file was not found.
                           if((new File(imagePath)).exists()) {
                              if(this.thumbnails == null) {
                                 this.createCategory(362);
                              }

                              String thumbFile = idToPath.get(imageId, null);
                              JniFileInfo file = jpgMap.get(thumbFile);
                              idToPath.remove(imageId);
                              jpgMap.remove(thumbFile);
                              if(file != null) {
                                 this.thumbnails.subPaths.add(thumbFile);
                                 this.addItem(file, this.thumbnails);
                              }
                           }
                        }

                        // Ids still in idToPath had no media row or a missing image file. Their
                        // thumbnails become invalid snapshots and are removed from jpgMap so the
                        // final loop does not file them a second time.
                        for(column = 0; column < idToPath.size(); ++column) {
                           String thumbFile1 = idToPath.valueAt(column);
                           JniFileInfo file1 = jpgMap.get(thumbFile1);
                           jpgMap.remove(thumbFile1);
                           if(file1 != null) {
                              if(this.invalidSnapshots == null) {
                                 this.createCategory(367);
                              }

                              this.invalidSnapshots.subPaths.add(thumbFile1);
                              this.addItem(file1, this.invalidSnapshots);
                           }
                        }
                     }

                     // Whatever is left has no source image any more
                     Iterator<Map.Entry<String, JniFileInfo>> entryIterator = jpgMap.entrySet().iterator();

                     while(entryIterator.hasNext()) {
                        Map.Entry<String, JniFileInfo> entry = entryIterator.next();
                        JniFileInfo value = entry.getValue();
                        if(value != null) {
                           if(this.invalidSnapshots == null) {
                              this.createCategory(367);
                           }

                           this.invalidSnapshots.subPaths.add(entry.getKey());
                           this.addItem(value, this.invalidSnapshots);
                        }
                     }
                  } catch (Exception e) {
                     // Any failure in the media queries is swallowed, keeping whatever was filed
                     // before it; the cursor is still closed in finally.
                     ;
                  } finally {
                     if(query != null) {
                        try {
                           query.close();
                        } catch (Exception e) {
                           ;
                        }
                     }

                  }
               }

            }
         }
      }
   }

   /**
    * Creates the extra list once; repeated calls keep the existing list.
    */
   public synchronized void ensureExtraItems() {
      if(this.extraItems == null) {
         this.extraItems = new ArrayList<>();
      }

   }

   /**
    * Caps a total that exceeds the first of the two storage sizes. With sizes[0] of 1,000,000 and
    * a total of 2,000,000, the total becomes 100,000. Nothing changes when getSizes returns null
    * or an array of another length.
    */
   private void adjustSize(JunkItem item) {
      long[] sizes = StorageInfo.getSizes(this.context);
      if(sizes != null && sizes.length == 2 && item != null && item.createdTime > sizes[0]) {
         item.createdTime = sizes[0] / 10L;
      }

   }

   /**
    * Returns a new list on each call, in the order temporary, thumbnails, invalid snapshots, logs,
    * empty folders, backups, extras. Thumbnail and empty-folder categories are left out while
    * their scan flags are off, even if they hold data. The thumbnail total is passed through
    * adjustSize on every call.
    */
   public List<JunkItem> getItems() {
      ArrayList<JunkItem> items = new ArrayList<>();
      if(this.tempFiles != null) {
         items.add(this.tempFiles);
      }

      if(AppEnvironment.scanThumbnails) {
         if(this.thumbnails != null) {
            this.adjustSize(this.thumbnails);
            items.add(this.thumbnails);
         }

         if(this.invalidSnapshots != null) {
            items.add(this.invalidSnapshots);
         }
      }

      if(this.logFiles != null) {
         items.add(this.logFiles);
      }

      if(AppEnvironment.scanEmptyFolders && this.emptyFolders != null) {
         items.add(this.emptyFolders);
      }

      if(this.backupFiles != null) {
         items.add(this.backupFiles);
      }

      if(this.extraItems != null && this.extraItems.size() > 0) {
         items.addAll(this.extraItems);
      }

      return items;
   }

   /**
    * createdTime serves as the running byte total and modifiedTime as the entry count. A 2048-byte
    * file adds 2048 and 1; a null file info adds 4096 and 1.
    */
   private final synchronized void addItem(JniFileInfo fileInfo, JunkItem item) {
      item.createdTime += fileInfo != null?fileInfo.mLength:4096L;
      ++item.modifiedTime;
   }

   /**
    * Adds items with status 368 for known locations. The pushLog.txt file is added once for each
    * root that has it, with its size, while each directory is added at most once and without a
    * size.
    */
   public void scanSystemLogs(List<JunkItem> items, List<String> dirs) {
      this.addDirIfFound(CommonUtils2.getString(this.context, "clear_sdk_bugreports", "Error System Log"), "bugreports", items, dirs, 2);
      this.addDirIfFound(CommonUtils2.getString(this.context, "clear_sdk_sleeplog", "System Log"), "sleeplog", items, dirs, 2);
      this.addDirIfFound(CommonUtils2.getString(this.context, "clear_sdk_logs", "General System Log"), "logs", items, dirs, 2);
      this.addDirIfExists(CommonUtils2.getString(this.context, "clear_sdk_pushLog", "GDC Push Log"), "pushLog.txt", items, dirs, 2);
      this.addDirIfFound(CommonUtils2.getString(this.context, "clear_sdk_rom_backups", "Backup Of Flash ROM"), "clockworkmod/backup", items, dirs, 1);
   }

   /**
    * Exact match against four names; pushLog.txt is not among them.
    */
   public synchronized boolean isSystemLogDir(String dirName) {
      if(this.backupDirs == null) {
         this.backupDirs = new ArrayList<>();
         this.backupDirs.add("bugreports");
         this.backupDirs.add("sleeplog");
         this.backupDirs.add("logs");
         this.backupDirs.add("clockworkmod/backup");
      }

      return this.backupDirs.contains(dirName);
   }

   /**
    * Returns true as soon as any root holds the name; an empty dirs list gives false.
    */
   private final boolean hasFileIn(String fileName, List<String> dirs) {
      boolean ret = false;
      Iterator<String> iterator = dirs.iterator();

      while(iterator.hasNext()) {
         String dir = iterator.next();
         if((new File(dir + File.separator + fileName)).exists()) {
            ret = true;
            break;
         }
      }

      return ret;
   }

   /**
    * Adds one item for each root where the path exists, sized by file.length() and enabled
    * outright.
    */
   private final void addDirIfExists(String labelName, String dirName, List<JunkItem> items, List<String> dirs, int status) {
      Iterator<String> iterator = dirs.iterator();

      while(iterator.hasNext()) {
         String rootDir = iterator.next();
         File file = new File(rootDir + File.separator + dirName);
         if(file.exists()) {
            JunkItem item = new JunkItem();
            item.createdTime = file.length();
            item.label = labelName;
            item.relativePath = dirName;
            item.status = 368;
            item.state = status;
            item.enabled = true;
            items.add(item);
         }
      }

   }

   /**
    * Adds at most one item, however many roots contain the name; updateEnabled sets the enabled
    * state instead of forcing it on.
    */
   private final void addDirIfFound(String labelName, String dirName, List<JunkItem> items, List<String> dirs, int status) {
      if(this.hasFileIn(dirName, dirs)) {
         JunkItem item = new JunkItem();
         item.label = labelName;
         item.relativePath = dirName;
         item.status = 368;
         item.state = status;
         item.updateEnabled();
         items.add(item);
      }

   }

   /**
    * Runs only when KillTask is enabled and at least one of the three tracked packages is not
    * installed. For each such package it sends command 24 with that package's /data/data path.
    * Packages whose result is not 1 are skipped; for a result of 1, the statistic code tied to
    * that package (1, 2 or 3) is logged.
    */
   public static final void reportAppDataUsage(Context context) {
      KillTask killTask = new KillTask();
      if(killTask.isEnabled()) {
         ArrayList<String> nonInstalledPackages = new ArrayList<>(4);
         addIfNotInstalled(context, Constants.TRACKED_PACKAGE_1, nonInstalledPackages);
         addIfNotInstalled(context, Constants.TRACKED_PACKAGE_2, nonInstalledPackages);
         addIfNotInstalled(context, Constants.TRACKED_PACKAGE_3, nonInstalledPackages);
         if(nonInstalledPackages.size() != 0) {
            RemoteServiceHelper helper = new RemoteServiceHelper();
            RemoteFileService service = helper.getService(context);
            if(service != null) {
               IStatistician stats = null;
               try {
                  RemoteServiceHelper.acquire(service, TAG);
                  Iterator<String> iterator = nonInstalledPackages.iterator();

                  // The loop ends by return once the iterator is empty, and the finally block
                  // still releases the service.
                  while(true) {
                     String pkgName;
                     Bundle dirPath;
                     do {
                        if(!iterator.hasNext()) {
                           return;
                        }

                        pkgName = iterator.next();
                        dirPath = new Bundle();
                        dirPath.putString("dir_path", "/data/data/" + pkgName);
                     } while(1 != service.execute(24, dirPath));

                     // The statistician is looked up once, at the first hit, and reused after
                     // that.
                     if(stats == null) {
                        stats = AppEnvironment.getInstance().getStatistician();
                     }

                     if(stats != null) {
                        if(Constants.TRACKED_PACKAGE_1.equals(pkgName)) {
                           stats.log(1, 1);
                        } else if(Constants.TRACKED_PACKAGE_2.equals(pkgName)) {
                           stats.log(2, 1);
                        } else if(Constants.TRACKED_PACKAGE_3.equals(pkgName)) {
                           stats.log(3, 1);
                        }
                     }
                  }
               } catch (Exception e) {
                  // Any remote failure ends the whole pass silently.
                  ;
               } finally {
                  RemoteServiceHelper.release(service, TAG);
               }

            }
         }
      }
   }

   private static void addIfNotInstalled(Context context, String pkgName, ArrayList<String> output) {
      if(!SystemUtils.isPackageInstalled(context, pkgName)) {
         output.add(pkgName);
      }

   }

   /**
    * Does nothing for a null or empty list, or when the service is unavailable. Items with
    * subPaths send their whole path list with command 22; the others send their relativePath with
    * command 21.
    */
   public static void deleteItems(Context context, List<JunkItem> items) {
      if(items != null && items.size() != 0) {
         RemoteServiceHelper helper = new RemoteServiceHelper();
         RemoteFileService service = helper.getService(context);
         if(service != null) {
            try {
               RemoteServiceHelper.acquire(service, TAG);
               Iterator<JunkItem> iterator = items.iterator();

               // The outer loop runs once; return follows the first pass over the items.
               while(true) {
                  while(iterator.hasNext()) {
                     JunkItem item = iterator.next();
                     Bundle dirPath = new Bundle();
                     if(item.subPaths != null && item.subPaths.size() != 0) {
                        dirPath.putStringArrayList("file_path_list", item.subPaths);

                        // A failure of one command is ignored so the remaining items are still
                        // sent.
                        try {
                           service.execute(22, dirPath);
                        } catch (Exception ignored) {
                           ;
                        }
                     } else {
                        dirPath.putString("dir_path", item.relativePath);

                        try {
                           service.execute(21, dirPath);
                        } catch (Exception ignored) {
                           ;
                        }
                     }
                  }

                  return;
               }
            } catch (Exception e) {
               ;
            } finally {
               // Release happens on every exit path, including the return above.
               RemoteServiceHelper.release(service, TAG);
            }

         }
      }
   }
}
