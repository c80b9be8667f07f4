/*
 * Stand-in for the native library "uninstall" (libuninstall.so) that
 * com.nortaria.sjgj.util.JNIUtil loads. The real one hands out the app's keys; none can be had,
 * so every getter returns null and init does nothing. No key is made here.
 */
#include <jni.h>

#define NO_KEY(name) \
    JNIEXPORT jstring JNICALL Java_com_nortaria_sjgj_util_JNIUtil_##name( \
            JNIEnv *env, jobject self, jboolean isDebug) { \
        (void) env; (void) self; (void) isDebug; \
        return NULL; \
    }

NO_KEY(getAppId)
NO_KEY(getMD5)
NO_KEY(getAESKey)
NO_KEY(getAESIV)
NO_KEY(getClearSDKAuthCode)
NO_KEY(getHipSDKAuthCode)
NO_KEY(getUmengAppKey)

JNIEXPORT void JNICALL Java_com_nortaria_sjgj_util_JNIUtil_init(
        JNIEnv *env, jobject self, jstring first, jstring second, jint mode) {
    (void) env; (void) self; (void) first; (void) second; (void) mode;
}
