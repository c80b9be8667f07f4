/*
 * Stores analytics payloads as line-based JSON files and moves them through three steps before
 * sending: the level data files are moved into the report file, the report file is merged into the
 * backup file, and readCache hands out the backup file's first line. The writers
 * (uploadWithCallback, uploadJsonWithCallback, upload and uploadText) read, change and rewrite the
 * last line of a data file while holding an EventFile lock on storageDir. prepareFiles takes the
 * same lock while it moves data files. The paths are static fields that the private constructor
 * fills in, so init must run before getInstance or any method that reads them. mergeJson and
 * mergeFile pack many small JSON lines into fewer lines and start a new line once a line reaches
 * SdkConfig.getPackageMaxSize().
 */
package alnezo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that serves as the Uploader; only init creates it.
 */
public class ReportCache implements Uploader {
    /**
     * The three pipeline paths share one hashed file name under the report/, backup/ and data/
     * folders of the base path. They are static but set in the constructor, so they stay null
     * until init has run.
     */
    private static String reportPath;
    private static String backupPath;
    private static String dataPath;
    private final String basePath;
    private static ReportCache instance;
    /**
     * Every EventFile lock in this class is built on this one directory, so writers and
     * prepareFiles wait on the same lock.
     */
    private String storageDir = "";

    private ReportCache(Context Context) {
        this.basePath = FileUtil2.getBasePath(Context);
        // Flag 2 is Base64.NO_WRAP, so the encoded package name has no line breaks before hashing,
        // and the same package always yields the same file name.
        String name = CommonUtil.hashName(Base64.encode(Context.getPackageName().getBytes(), 2));
        reportPath = this.basePath + "report/" + name;
        dataPath = this.basePath + "data/" + name;
        backupPath = this.basePath + "backup/" + name;
        this.storageDir = SdkConfig.getLockFile(Context, "data");
    }

    /**
     * Builds the instance only on the first call; later calls, even with another Context, change
     * nothing.
     */
    public static synchronized void init(Context Context) {
        if (instance == null) {
            instance = new ReportCache(Context);
        }
    }

    /**
     * Maps a level to its data file. L5 uses dataPath itself, and any other level adds an
     * underscore and the enum name, so L2 gives dataPath + "_L2". listReportLevels parses these
     * suffixes back.
     */
    protected String getLevelPath(StatAgent.ReportLevel reportLevel) {

        if (reportLevel == StatAgent.ReportLevel.L5) {
            return dataPath;
        } else {
            return dataPath + "_" + reportLevel.name();
        }
    }

    /**
     * Appends values to the array at {cacheType: {eventId: [...]}} in the level's data file and
     * creates any missing object or array on the way. A null eventId returns before the lock is
     * created.
     */
    @Override
    public synchronized void uploadWithCallback(Context Context, String cacheType, String eventId, JSONObject values, StatAgent.ReportLevel reportLevel) {
        if (eventId == null) {
            return;
        }
        // A new EventFile is made on each call, and the lock covers both the read and the write,
        // so two appends cannot overwrite each other's line.
        EventFile lockFile = new EventFile(this.storageDir);

        try {
            lockFile.lock();
            // This local dataPath hides the static field and holds the file for this level.
            String dataPath = getLevelPath(reportLevel);
            JSONObject jsonObject = readJson(dataPath);
            try {
                JSONObject cacheTypeArray;
                // Existing containers are reused, so repeated events with the same id collect in
                // one array.
                if (jsonObject.has(cacheType)) {
                    cacheTypeArray = jsonObject.getJSONObject(cacheType);
                } else {
                    cacheTypeArray = new JSONObject();
                    jsonObject.put(cacheType, cacheTypeArray);
                }

                JSONArray eventArray;
                if (cacheTypeArray.has(eventId)) {
                    eventArray = cacheTypeArray.getJSONArray(eventId);
                } else {
                    eventArray = new JSONArray();
                    cacheTypeArray.put(eventId, eventArray);
                }

                eventArray.put(values);
            } catch (JSONException e) {
                if (CommonUtil.checkFlag(SdkConfig.getFeedback(Context), 2)) {
                    StatAgent.postEvent(Context, CommonUtil.stackTraceOf(e), "dcsdk");
                }

                if (StatAgent.isDebugEnabled()) {
                    e.printStackTrace();
                }

                CommonUtil.log("StatFile", e.toString());
            }

            writeJson(dataPath, jsonObject);
        } catch (Exception e) {
            // Read and write failures, including a last line that is not valid JSON, are posted
            // only when feedback flag 2 is set, and nothing is rethrown to the caller.
            if (CommonUtil.checkFlag(SdkConfig.getFeedback(Context), 2)) {
                StatAgent.postEvent(Context, CommonUtil.stackTraceOf(e), "dcsdk");
            }
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            // Unlock and close run on every path, so a failed write never leaves the lock held.
            lockFile.unlock();
            lockFile.close();
        }
    }

    /**
     * Works like uploadWithCallback, but the values go straight under key at the top level through
     * JsonUtils.appendToArray, with no event id level.
     */
    @Override
    public synchronized void uploadJsonWithCallback(Context Context, String key, JSONObject values, StatAgent.ReportLevel reportLevel) {
        EventFile lockFile = new EventFile(this.storageDir);

        try {
            lockFile.lock();
            String dataPath = getLevelPath(reportLevel);
            JSONObject jsonObject = readJson(dataPath);
            JsonUtils.appendToArray(jsonObject, key, values);
            writeJson(dataPath, jsonObject);
        } catch (Exception e) {
            if (CommonUtil.checkFlag(SdkConfig.getFeedback(Context), 2)) {
                StatAgent.postEvent(Context, CommonUtil.stackTraceOf(e), "dcsdk");
            }
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            lockFile.unlock();
            lockFile.close();
        }
    }

    /**
     * Throws IllegalArgumentException until init has created the instance, and never creates one
     * itself.
     */
    public static Uploader getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("must call init");
        } else {
            return instance;
        }
    }

    /**
     * Parses only the last line of the file. A zero-length line or one that converts to an empty
     * string yields an empty object, while malformed text throws JSONException to the caller.
     */
    protected JSONObject readJson(String path) throws Exception {
        JSONObject jsonObject = new JSONObject();
        LineFile lineFile = new LineFile(path);

        byte[] data;
        try {
            // The file is closed in finally, even when readLast throws, before the bytes are
            // examined.
            data = lineFile.readLast();
        } finally {
            lineFile.close();
        }

        if (data.length != 0) {
            String value = CommonUtil.bytesToString(data);
            if (TextUtils.isEmpty(value)) {
                value = "{}";
            }
            jsonObject = new JSONObject(value);
        }

        return jsonObject;
    }

    /**
     * Encodes the whole object as a single line. Once that line reaches
     * SdkConfig.getPackageMaxSize(), a newline and an encoded empty object are added, so the file
     * gets a fresh last line and the next readJson starts from an empty object instead of growing
     * the full one. For example, with a maximum of 1000 and an encoded line of 1200 characters,
     * two lines are written.
     */
    protected boolean writeJson(String path, JSONObject jsonObject) throws Exception {
        String data = CommonUtil.encodeString(jsonObject.toString());
        if (data.length() >= SdkConfig.getPackageMaxSize()) {
            data = data + '\n' + CommonUtil.encodeString("{}");
        }

        return this.writeFile(path, data);
    }

    /**
     * Replaces the file's last line with data, which may span two lines after writeJson. Returns
     * false without touching the file when free space is at or below
     * SdkConfig.getMinStorageSize().
     */
    protected boolean writeFile(String cachePath, String data) throws IOException {
        CommonUtil.log("StatFile", "写入数据：" + data);

        long freeSize = FileUtil2.getFreeSize();
        if (freeSize <= SdkConfig.getMinStorageSize()) {
            if (StatAgent.isDebugEnabled()) {
                Log.w("StatFile", "SD卡可用空间不足，放弃本次写入数据!" + freeSize);
            }
            return false;
        } else {
            LineFile lineFile = new LineFile(cachePath);

            try {
                lineFile.replaceLast(data.getBytes());
            } finally {
                lineFile.close();
            }

            return true;
        }
    }

    /**
     * Returns false while the backup or the L5 data file holds more than 35 bytes. File.length()
     * is 0 for a missing file, so only the size of the content matters. When both are small or
     * absent, it returns false only if TimeCache.checkDateIsSame is false for LastSendDate and
     * free space is at the minimum or below. Errors in that check are swallowed and give true, and
     * unset paths also give true.
     */
    @Override
    public boolean isReady(Context Context) {
        if (!TextUtils.isEmpty(backupPath) && !TextUtils.isEmpty(dataPath)) {
            File backupFile = new File(backupPath);
            File realFile = new File(dataPath);
            if ((backupFile.exists() || realFile.exists()) && (backupFile.length() > 35L || realFile.length() > 35L)) {
                return false;
            } else {
                try {
                    if (!this.isSendDateRecorded(Context)) {
                        long freeSize = FileUtil2.getFreeSize();
                        if (freeSize <= SdkConfig.getMinStorageSize()) {
                            CommonUtil.log("StatFile", "FreeSize=" + freeSize + ",getMinStorageSize=" + SdkConfig.getMinStorageSize());
                            return false;
                        }
                    }
                } catch (Exception e) {
                    if (StatAgent.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    private boolean isSendDateRecorded(Context context) {
        return TimeCache.checkDateIsSame(context, TimeCache.TimeCacheKey.LastSendDate.name());
    }

    /**
     * Runs prepareFiles to push pending data into the backup file, then returns the backup's first
     * line when it has at least 35 bytes.
     */
    @Override
    public byte[] readCache(Context Context) {
        byte[] data = null;
        LineFile lineFile = null;

        try {
            try {
                this.prepareFiles();
                lineFile = new LineFile(backupPath);

                // 缓存文件首行为空或过短
                data = lineFile.readLine(0);
                // For such a line, it returns a free-space report from ReportBuilder when the same
                // date and free-space test as in isReady fails. Otherwise it calls deleteBefore(1)
                // when more lines follow and returns an empty array, so a later call can reach the
                // next line.
                if (data == null || data.length < 35L) {
                    try {
                        if (!this.isSendDateRecorded(Context)) {
                            long freeSize = FileUtil2.getFreeSize();
                            if (freeSize <= SdkConfig.getMinStorageSize()) {
                                CommonUtil.log("StatFile", "FreeSize=" + freeSize + ",getMinStorageSize=" + SdkConfig.getMinStorageSize());
                                return CommonUtil.stringToBytes(ReportBuilder.buildFileSizeReport(Context, freeSize).toString());
                            }
                        }
                    } catch (Exception e) {
                        if (StatAgent.isDebugEnabled()) {
                            e.printStackTrace();
                        }
                    }

                    if (lineFile.getLineCount() > 1) {
                        lineFile.deleteBefore(1);
                    }

                    return new byte[0];
                }

                return data;
            } catch (Exception e) {
                if (StatAgent.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }

            return new byte[0];
        } finally {
            if (lineFile != null) {
                lineFile.close();
            }
        }
    }

    @Override
    public boolean isAvailable(Context Context) {
        try {
            LineFile lineFile = new LineFile(backupPath);

            try {
                lineFile.deleteBefore(1);
            } finally {
                lineFile.close();
            }
        } catch (Exception e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Folds cumulate into reportData and returns true. It returns false, leaving reportData
     * unchanged, when both objects have a header, when both have a positive type, or when only one
     * has a type and that type equals 1. For example, cumulate {type:1,...} with a reportData that
     * has no type returns false, so mergeFile writes that line on its own.
     */
    public static boolean mergeJson(JSONObject cumulate, JSONObject reportData) throws Exception {
        if (!reportData.has("header") || !cumulate.has("header")) {
            if (reportData.has("type") && cumulate.has("type")) {
                if (reportData.getLong("type") > 0L && cumulate.getLong("type") > 0L) {
                    return false;
                }
            } else if (reportData.has("type")) {
                if (reportData.getLong("type") == 1L) {
                    return false;
                }
            } else if (cumulate.has("type") && cumulate.getLong("type") == 1L) {
                return false;
            }

            // The header and type from cumulate overwrite reportData's. Array values are appended
            // element by element. Object values are merged per event id by appending each array's
            // elements, and a group that reportData lacks is put in whole. Non-array entries in a
            // group that reportData already has are skipped.
            Iterator iterator = cumulate.keys();

            while (iterator.hasNext()) {
                String groupKey = (String) iterator.next();

                try {
                    if (groupKey.equalsIgnoreCase("header")) {
                        reportData.put(groupKey, cumulate.getJSONObject(groupKey));
                    } else if (groupKey.equalsIgnoreCase("type")) {
                        reportData.put(groupKey, cumulate.get(groupKey));
                    } else if (JSONArray.class.isInstance(cumulate.get(groupKey))) {
                        JSONArray groupArray = cumulate.getJSONArray(groupKey);

                        for (int index = 0; index < groupArray.length(); ++index) {
                            JsonUtils.appendToArray(reportData, groupKey, groupArray.getJSONObject(index));
                        }
                    } else {
                        JSONObject groupData = cumulate.getJSONObject(groupKey);
                        if (reportData.has(groupKey)) {
                            JSONObject reportChildJson = reportData.getJSONObject(groupKey);
                            Iterator groupIterator = groupData.keys();

                            while (groupIterator.hasNext()) {
                                String eventId = (String) groupIterator.next();
                                if (JSONArray.class.isInstance(groupData.get(eventId))) {
                                    JSONArray eventArray = groupData.getJSONArray(eventId);

                                    for (int index = 0; index < eventArray.length(); ++index) {
                                        JsonUtils.appendToArray(reportChildJson, eventId, eventArray.getJSONObject(index));
                                    }
                                }
                            }
                        } else {
                            reportData.put(groupKey, groupData);
                        }
                    }
                } catch (JSONException e) {
                    if (StatAgent.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Packs each non-empty line of srcPath into the last lines of desPath, then deletes srcPath.
     */
    public static void mergeFile(String srcPath, String desPath) {
        int mergeCount = 0;

        LineFile srcFile = new LineFile(srcPath);
        LineFile desFile = new LineFile(desPath);

        try {
            CommonUtil.log("StatFile", "共有" + srcFile.getLineCount() + "条数据待合并，待上报数据" + desFile.getLineCount() + "条");
            JSONObject reportJson = null;
            boolean isNewLine = false; // if merge split line
            try {
                byte[] lastLine = desFile.readLast();
                // reportJson mirrors the last line of desFile, and isNewLine means the next merged
                // result must be appended instead of replacing that line. A last line at the
                // maximum size is left alone and merging starts a new line. A line under 35 bytes
                // counts as empty, so the first merge overwrites it.
                if (lastLine.length >= SdkConfig.getPackageMaxSize()) {
                    isNewLine = true;
                    reportJson = new JSONObject();
                } else if (lastLine.length < 35L) {
                    reportJson = new JSONObject();
                } else {
                    String value = CommonUtil.bytesToString(lastLine);
                    reportJson = new JSONObject(value);
                }
            } catch (Exception e) {
                if (StatAgent.isDebugEnabled()) {
                    e.printStackTrace();
                }
                reportJson = new JSONObject();
            }

            // Each source line is handled on its own, so one bad line is skipped without stopping
            // the others.
            for (int i = 0; i < srcFile.getLineCount(); ++i) {
                byte[] data = srcFile.readLine(i);
                try {
                    String value = CommonUtil.bytesToString(data);
                    if (!value.equals("{}") && !value.equals("")) {
                        JSONObject tmpReportJson = new JSONObject(value);
                        // A line that cannot merge is copied unchanged and becomes the new merge
                        // target, unless it is already at the maximum size, in which case the next
                        // merge starts a new line.
                        if (!mergeJson(tmpReportJson, reportJson)) {
                            desFile.appendLine(data);
                            if (data.length >= SdkConfig.getPackageMaxSize()) {
                                isNewLine = true;
                                reportJson = new JSONObject();
                            } else {
                                isNewLine = false;
                                reportJson = tmpReportJson;
                            }
                        } else {
                            // After a merge, the combined object replaces the last line, or is
                            // appended when that line was full. For example, a reportJson of
                            // {event:[a]} and a source line {event:[b]} become one object with
                            // both entries under event, written over the last line.
                            ++mergeCount;
                            data = CommonUtil.stringToBytes(reportJson.toString());
                            if (isNewLine) {
                                desFile.appendLine(data);
                                isNewLine = false;
                            } else {
                                desFile.replaceLast(data);
                            }

                            if (data.length >= SdkConfig.getPackageMaxSize()) {
                                isNewLine = true;
                                reportJson = new JSONObject();
                            }
                        }

                        desFile.open();
                    }
                } catch (Exception e) {
                    if (StatAgent.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }
            }

            // srcPath is deleted even when some of its lines failed to parse, so those lines are
            // not kept.
            FileUtil2.deleteFile(srcPath);
            CommonUtil.log("StatFile", "完成" + mergeCount + "条数据的合并，合并后有" + desFile.getLineCount() + "条");

        } finally {
            srcFile.close();
            desFile.close();
        }
    }

    /**
     * Moves pending data down the pipeline. Returns true when that finishes, and false when a path
     * is unset or free space is too low. The L5 data file and the due level files must reach the
     * report file before the report file is merged into the backup, which readCache reads next.
     */
    private boolean prepareFiles() {
        if (StatAgent.isDebugEnabled()) {
            Log.i("StatFile", "check report file");
        }

        if (TextUtils.isEmpty(dataPath)) {
            return false;
        } else {
            File dataFile = new File(dataPath);
            File parent = dataFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            if (TextUtils.isEmpty(backupPath)) {
                return false;
            } else {
                File backupFile = new File(backupPath);
                parent = backupFile.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                if (TextUtils.isEmpty(reportPath)) {
                    return false;
                } else {
                    File reportFile = new File(reportPath);
                    parent = reportFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    long freeSize = FileUtil2.getFreeSize();
                    // Besides the data files, the backup and report files are deleted too, so all
                    // unsent data is dropped and false is returned.
                    if (freeSize <= SdkConfig.getMinStorageSize()) {
                        // 剩余空间不足，删除本地文件
                        List<String> filePath = this.listReportFiles();
                        for(String filename : filePath) {
                            File file = new File(filename);
                            file.delete();
                        }

                        backupFile.delete();
                        reportFile.delete();
                        return false;
                    } else {
                        if (!backupFile.exists()) {
                            try {
                                backupFile.createNewFile();
                            } catch (IOException e) {
                                if (StatAgent.isDebugEnabled()) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        EventFile lockFile;
                        // The L5 data file moves into the report file only once it holds at least
                        // 35 bytes. It is merged when the report file exists and copied otherwise,
                        // then deleted, all under the shared lock.
                        if (dataFile.exists() && dataFile.length() >= 35L) {
                            lockFile = new EventFile(this.storageDir);

                            try {
                                lockFile.lock();
                                if (reportFile.exists()) {
                                    if (StatAgent.isDebugEnabled()) {
                                        Log.i("StatFile", "log report merge");
                                    }
                                    FileUtil2.mergeFiles(dataFile.getAbsolutePath(), reportFile.getAbsolutePath());
                                    FileUtil2.deleteFile(dataFile.getAbsolutePath());
                                } else {
                                    if (StatAgent.isDebugEnabled()) {
                                        Log.i("StatFile", "log copy to report");
                                    }
                                    FileUtil2.copyFile(dataFile.getAbsolutePath(), reportFile.getAbsolutePath());
                                    FileUtil2.deleteFile(dataFile.getAbsolutePath());
                                }
                            } catch (Exception e) {
                                if (StatAgent.isDebugEnabled()) {
                                    e.printStackTrace();
                                }
                            } finally {
                                lockFile.unlock();
                                lockFile.close();
                            }
                        }

                        // 合并 event 统计数据
                        try {

                            // Level files other than L5 move only when TimeCache.checkInterval
                            // says their interval has passed. The time is recorded even when the
                            // file was too small to move, which restarts that level's wait.
                            List<StatAgent.ReportLevel> reportLevelList = this.listReportLevels();
                            for (StatAgent.ReportLevel currentLevel : reportLevelList) {
                                if (currentLevel != StatAgent.ReportLevel.L5) {
                                    long interval = CommonUtil.getLevelInterval(SdkConfig.getContext(), currentLevel);
                                    boolean bMerge = TimeCache.checkInterval(SdkConfig.getContext(), currentLevel.name(), interval);
                                    CommonUtil.log("StatFile", "Level:" + currentLevel.name()+",Interval:"+interval +",IsMerge:"+bMerge);
                                    if(bMerge) {
                                        lockFile = new EventFile(this.storageDir);
                                        try {
                                        lockFile.lock();
                                        File currentDataFile = new File(this.getLevelPath(currentLevel));
                                        if (currentDataFile.exists() && reportFile.exists() && currentDataFile.length() >= 35L) {

                                            if (StatAgent.isDebugEnabled()) {
                                                Log.i("StatFile", "log report merge:" + currentLevel.name());
                                            }

                                            FileUtil2.mergeFiles(currentDataFile.getAbsolutePath(), reportFile.getAbsolutePath());
                                            FileUtil2.deleteFile(currentDataFile.getAbsolutePath());
                                        } else if (currentDataFile.exists() && currentDataFile.length() >= 35L) {

                                            if (StatAgent.isDebugEnabled()) {
                                                Log.i("StatFile", "log copy to report");
                                            }

                                            FileUtil2.copyFile(currentDataFile.getAbsolutePath(), reportFile.getAbsolutePath());
                                            FileUtil2.deleteFile(currentDataFile.getAbsolutePath());
                                        }
                                        } finally {
                                            lockFile.unlock();
                                            lockFile.close();
                                        }

                                        TimeCache.recordTime(SdkConfig.getContext(), currentLevel.name());
                                    }

                                }
                            }

                        } catch (Exception e) {

                            // Errors while moving level files are only posted, and the
                            // report-to-backup step below still runs.
                            try {
                                if (CommonUtil.checkFlag(SdkConfig.getFeedback(SdkConfig.getContext()), 2)) {
                                    StatAgent.postEvent(SdkConfig.getContext(), CommonUtil.stackTraceOf(e), "dcsdk");
                                }
                            } catch (Exception e1) {
                            }
                        }

                        // The report file joins the backup through mergeFile, which deletes the
                        // report afterward. If the backup is missing, the report is copied and
                        // then deleted.
                        if (reportFile.exists() && backupFile.exists() && reportFile.length() >= 35L) {
                            if (StatAgent.isDebugEnabled()) {
                                Log.i("StatFile", "report backup merge");
                            }

                            mergeFile(reportFile.getAbsolutePath(), backupFile.getAbsolutePath());
                        } else if (reportFile.exists() && reportFile.length() >= 35L) {
                            if (StatAgent.isDebugEnabled()) {
                                Log.i("StatFile", "log copy to backup");
                            }

                            FileUtil2.copyFile(reportFile.getAbsolutePath(), backupFile.getAbsolutePath());
                            FileUtil2.deleteFile(reportFile.getAbsolutePath());
                        }

                        // A backup over SdkConfig.getMaxBackupSize() is deleted, together with all
                        // its unsent lines.
                        if (backupFile.length() > SdkConfig.getMaxBackupSize()) {
                            backupFile.delete();
                        }

                        return true;
                    }
                }
            }
        }
    }

    /**
     * Lists the files beside dataPath that are dataPath itself or that start with it and contain
     * an underscore, which covers each file getLevelPath produces. Matching ignores case, and an
     * unreadable or missing folder gives an empty list.
     */
    protected List<String> listReportFiles() {
        List<String>  FileList = new ArrayList<String>();
        File dataFile = new File(dataPath);

        File[] files = dataFile.getParentFile().listFiles();
        if(files != null) {
            for (File f : files) {
                String f_path = f.getAbsolutePath().toLowerCase();
                if(f.isFile() && (f_path.equalsIgnoreCase(dataPath) || (f_path.startsWith(dataPath.toLowerCase()) && f_path.contains("_")))) {
                    FileList.add( f.getAbsolutePath() );
                }
            }
        }

        return FileList;
    }

    /**
     * Turns each listed path into a level. A path with no underscore means L5; otherwise the text
     * after the first underscore is parsed. For example, /files/data/abc_L2 splits into
     * /files/data/abc and L2, which gives L2. Paths that fail to parse are posted and skipped.
     */
    protected List<StatAgent.ReportLevel> listReportLevels() {
        List<StatAgent.ReportLevel> reportLevelList = new ArrayList<StatAgent.ReportLevel>();
        List<String> reportFileList = this.listReportFiles();

        for (String current : reportFileList) {

            try {
                String[] reportFileSplit = current.split("_");
                if( reportFileSplit.length == 1 ) {
                    reportLevelList.add(StatAgent.ReportLevel.L5);
                } else {
                    String currentLevelName = reportFileSplit[1];
                    reportLevelList.add(StatAgent.ReportLevel.parse(currentLevelName));
                }
            } catch (Exception e) {
                if (CommonUtil.checkFlag(SdkConfig.getFeedback(SdkConfig.getContext()), 2)) {
                    StatAgent.postEvent(SdkConfig.getContext(), CommonUtil.stackTraceOf(e), "dcsdk");
                }
            }
        }

        return reportLevelList;
    }

    /**
     * Removes each header field whose FeatureFlags bit is clear, so bit 3 clear removes bo.
     * Objects without a header are not changed.
     */
    public void filterHeader(JSONObject reportData, FeatureFlags featureFlags) throws Exception {
        if (reportData.has("header")) {
            JSONObject header = reportData.getJSONObject("header");

            if(!featureFlags.isFlagSet(3)) {
                header.remove("bo");
            }

            if(!featureFlags.isFlagSet(4)) {
                header.remove("br");
            }

            if(!featureFlags.isFlagSet(2)) {
                header.remove("co");
            }

            if(!featureFlags.isFlagSet(13)) {
                header.remove("cp");
            }

            if(!featureFlags.isFlagSet(9)) {
                header.remove("im");
            }

            if(!featureFlags.isFlagSet(6)) {
                header.remove("u");
            }

            if(!featureFlags.isFlagSet(10)) {
                header.remove("la");
            }

            if(!featureFlags.isFlagSet(15)) {
                header.remove("lt");
            }

            if(!featureFlags.isFlagSet(14)) {
                header.remove("lo");
            }

            if(!featureFlags.isFlagSet(7)) {
                header.remove("ma");
            }

            if(!featureFlags.isFlagSet(5)) {
                header.remove("mf");
            }

            if(!featureFlags.isFlagSet(0)) {
                header.remove("mo");
            }

            if(!featureFlags.isFlagSet(1)) {
                header.remove("op");
            }

            if(!featureFlags.isFlagSet(8)) {
                header.remove("tag");
            }
        }
    }

    /**
     * Rewrites the last line of every data file with its header filtered by featureFlags, under
     * the shared lock. The first exception ends the loop, leaving the remaining files as they
     * were.
     */
    @Override
    public void upload(Context context, FeatureFlags featureFlags) {
        EventFile lockFile = new EventFile(this.storageDir);

        try {
            lockFile.lock();

            List<String> reportFileList = this.listReportFiles();
            for (String current : reportFileList) {
                JSONObject reportJson = this.readJson(current);
                // filter header
                this.filterHeader(reportJson, featureFlags);
                this.writeJson(current, reportJson);
            }

        } catch (Exception e) {
            if (CommonUtil.checkFlag(SdkConfig.getFeedback(context), 2)) {
                StatAgent.postEvent(context, CommonUtil.stackTraceOf(e), "dcsdk");
            }
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            lockFile.unlock();
            lockFile.close();
        }
    }

    /**
     * Removes key from the last line of every data file and rewrites only the files that had it.
     * As in upload, one exception stops the rest.
     */
    @Override
    public void uploadText(Context context, String key) {
        EventFile lockFile = new EventFile(this.storageDir);
        try {
            lockFile.lock();

            List<String> reportFileList = this.listReportFiles();
            for (String current : reportFileList) {
                JSONObject reportJson = this.readJson(current);
                if(reportJson.has(key)) {
                    reportJson.remove(key);
                    this.writeJson(current, reportJson);
                }
            }

        } catch (Exception e) {
            if (CommonUtil.checkFlag(SdkConfig.getFeedback(context), 2)) {
                StatAgent.postEvent(context, CommonUtil.stackTraceOf(e), "dcsdk");
            }
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            lockFile.unlock();
            lockFile.close();
        }
    }
}
