/*
 * Extracts a jar from the app's assets into the private files directory and accepts it only if its
 * single signing certificate's MD5 matches a fixed value. It then serves class lookups through a
 * DexClassLoader built once in the constructor. If the file is missing, or fails the signature
 * check even after one re-copy, the loader stays null and every loadClass call returns null.
 */
package com.qihoo360.mobilesafe.dual.loader;

import android.content.Context;
import android.content.pm.Signature;

import com.qihoo360.mobilesafe.dual.utils.DualUtil;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * 双卡框架的类加载器
 * <p>
 * 从asset中释放双卡jar文件，校验签名后用DexClassLoader加载其中的类
 */
public class DualDexLoader {
    private static final String TAG = "DualDexManager";
    private final static boolean DEBUG = false;
    private static final String DMSS = "dmss_v2.jar";
    private static final String QIHOO_JAR_ADDIN_SIG =
            "dc6dbd6e49682a57a8b82889043b93a8";
    private final Context mContext;
    private final DexClassLoader mDexClassLoader;

    public DualDexLoader(Context ctx) {
        mContext = ctx;
        // Built eagerly here, so asset copying and certificate checks run on the constructing
        // thread.
        mDexClassLoader = getDexClassLoader();
    }

    /**
     * 加载指定路径类
     *
     * @param dexClass 供加载的Class名
     * @return 加载到的类，失败时为null
     */
    public Class<?> loadClass(String dexClass) {
        Class<?> cls = null;
        try {
            // When the loader is null, the resulting NullPointerException is caught below like any
            // lookup failure, so callers get null rather than an exception.
            cls = mDexClassLoader.loadClass(dexClass);
        } catch (Exception e) {
        }
        return cls;
    }


    /**
     * 获得加载双卡框架类的加载器,预先从asset中解压出jar文件来处理
     *
     * @return DexClassLoader  双卡类加载器，jar文件不存在时为null
     */
    private DexClassLoader getDexClassLoader() {
        DexClassLoader cl = null;
        // Copies only when the helper reports the stored file as not current; otherwise the
        // existing file is reused, but it is still signature-checked below.
        if (!DualUtil.isFileUpdated(
                mContext, DMSS)) {
            DualUtil.copyAssetToFile(
                    mContext, DMSS,
                    mContext.getFileStreamPath(DMSS), true);
        }
        File dexFile = mContext.getFileStreamPath(DMSS);
        if (dexFile.exists()) {
            boolean isQihooJarFile = checkQihooSign(dexFile.getAbsolutePath());
            // A single copy attempt is made when the signature check fails; the loader below is
            // created only when the signature check passes on the resulting file.
            if (!isQihooJarFile) {
                DualUtil.copyAssetToFile(
                        mContext, DMSS,
                        mContext.getFileStreamPath(DMSS), true);
                isQihooJarFile = checkQihooSign(dexFile.getAbsolutePath());
            }
            if (isQihooJarFile) {
                // Optimized dex output goes into the jar's own directory, and the app's class
                // loader is the parent, so classes the app already has resolve from the parent
                // first.
                cl = new DexClassLoader(
                        dexFile.getAbsolutePath(), dexFile.getParent(),
                        null, mContext.getClassLoader());
            }
        }
        return cl;
    }

    /**
     * 检测双卡jar文件的合法性，是否是360签名
     *
     * @param srcPath 需要检查签名的jar文件的路径
     * @return 如果同360签名为true
     */
    private boolean checkQihooSign(String srcPath) {
        boolean flag = false;
        Signature[] singture = DualUtil.collectCertificates(srcPath);
        if (singture != null) {
            // A jar signed by more than one certificate is rejected even if one of them matches.
            if (singture.length == 1) {
                String sigMd5 = DualUtil.getMD5(singture[0].toByteArray());
                if (sigMd5.equals(QIHOO_JAR_ADDIN_SIG)) {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
