/*
 * Holds the licence state and one shared instance of the photo tools entry; setAuthorCode has to
 * be called first, since queryInterface returns null until its check has passed.
 */
package com.qihoo.cleandroid.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.IPhotoCompress;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import clear.sdk.LicenseChecker;
import pritania.sdk.PhotoCompressImpl;
import pritania.sdk.PhotoSimilarImpl;

/**
 * Entry of the photo tools SDK. The app hands it the same authorization code as the clean SDK.
 * queryInterface hands out the similar-photo and the photo-compress implementations once the code
 * has passed the licence check.
 */
public class PritaNia {
    /**
     * Stored as given; the licence result is kept separately in sLicensed.
     */
    private static String sAuthorCode;
    private static PritaNia sInstance;
    /** Set by setAuthorCode when the licence check passes; nothing is handed out before. */
    public static boolean sLicensed;

    /** When true, PhotoSimilarAssist loads its native library through NativeLibLoader. */
    public static boolean sNativeLoadCustom = false;

    private final Context context;

    private PritaNia(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Calling again repeats the check, so a later invalid or expired code switches the tools off
     * again.
     */
    public static void setAuthorCode(String authorCode) {
        sAuthorCode = authorCode;
        // as Entry.getModule checks the clean SDK's code: 0 invalid, 2 expired
        int check = LicenseChecker.check(null, authorCode);
        sLicensed = check != 0 && check != 2;
    }

    /**
     * The first caller's context is kept; contexts passed later are ignored.
     */
    public static synchronized PritaNia getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PritaNia(context);
        }
        return sInstance;
    }

    /**
     * IPhotoSimilar: the shared similar-photo scanner; IPhotoCompress: the compressor. Both are
     * reference-counted (each query is paired with a destroy). Other types, or while the licence
     * check has not passed: null.
     */
    public Object queryInterface(Class<?> cls) {
        if (!sLicensed) {
            return null;
        }
        if (cls == IPhotoSimilar.class) {
            return PhotoSimilarImpl.getInstance(context);
        }
        if (cls == IPhotoCompress.class) {
            return PhotoCompressImpl.getInstance(context, "PritaNia");
        }
        return null;
    }
}
