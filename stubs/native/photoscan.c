/*
 * Stand-in for the native library "photoscan_2.8" (libphotoscan_2.8.so) that
 * com.qihoo360.mobilesafe.opti.photosimilar.PhotoSimilarAssist loads. The real one can't be had.
 * This one does the work from its inputs: the "db" argument names a text file of photos, one a
 * line as "path<TAB>date-in-seconds<TAB>size". Each photo is decoded through
 * android.graphics.BitmapFactory, reduced to a 9x8 difference hash and a 32x32 grey sample;
 * photos whose hashes are near are sent back as groups (best = sharpest), and lone photos that are
 * too dark, too bright or flat are sent back as singles. Messages use PhotoSimilarAssist's format:
 * [code(2) len(4)] [body], big-endian, strings as short length + bytes.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

#define CODE_RT_GROUPS 0x4001
#define CODE_COUNTER 0x4002
#define CODE_PROGRESS 0x4003
#define CODE_RT_SINGLE 0x4004

#define FLAG_NORMAL 1
#define FLAG_CONTINUE 2
#define FLAG_BLUR 16

#define REASON_DARK 2
#define REASON_BRIGHT 4
#define REASON_NOKEYPOINT 16

#define MAX_SESSIONS 16
#define NEAR_BITS 10

typedef struct {
    jobject instance;
    jmethodID callback;
} Session;

static Session sessions[MAX_SESSIONS];

typedef struct {
    char *path;
    long long date;
    long long size;
    uint64_t hash;
    int mean;
    int sharp;
    int ok;
    int group;
} Photo;

typedef struct {
    unsigned char *buf;
    size_t len, cap;
} Msg;

static void put(Msg *m, const void *p, size_t n) {
    if (m->len + n > m->cap) {
        m->cap = (m->len + n) * 2 + 64;
        m->buf = realloc(m->buf, m->cap);
    }
    memcpy(m->buf + m->len, p, n);
    m->len += n;
}

static void put16(Msg *m, int v) {
    unsigned char b[2] = {(unsigned char) (v >> 8), (unsigned char) v};
    put(m, b, 2);
}

static void put32(Msg *m, int v) {
    unsigned char b[4] = {(unsigned char) (v >> 24), (unsigned char) (v >> 16), (unsigned char) (v >> 8), (unsigned char) v};
    put(m, b, 4);
}

static void put64(Msg *m, long long v) {
    put32(m, (int) (v >> 32));
    put32(m, (int) v);
}

static void putStr(Msg *m, const char *s) {
    size_t n = strlen(s);
    put16(m, (int) n);
    put(m, s, n);
}

static void begin(Msg *m, int code) {
    m->len = 0;
    put16(m, code);
    put32(m, 0);
}

static void send(JNIEnv *env, Session *s, Msg *m) {
    int body = (int) m->len - 6;
    m->buf[2] = (unsigned char) (body >> 24);
    m->buf[3] = (unsigned char) (body >> 16);
    m->buf[4] = (unsigned char) (body >> 8);
    m->buf[5] = (unsigned char) body;
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) m->len);
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) m->len, (const jbyte *) m->buf);
    (*env)->CallVoidMethod(env, s->instance, s->callback, arr);
    (*env)->DeleteLocalRef(env, arr);
}

static int grey(int argb) {
    int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
    return (r * 299 + g * 587 + b * 114) / 1000;
}

/* Decodes one photo and fills its hash, mean brightness and sharpness; ok = 0 if undecodable. */
static void measure(JNIEnv *env, Photo *p) {
    jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
    jclass bitmapCls = (*env)->FindClass(env, "android/graphics/Bitmap");
    jmethodID decode = (*env)->GetStaticMethodID(env, factory, "decodeFile", "(Ljava/lang/String;)Landroid/graphics/Bitmap;");
    jmethodID scale = (*env)->GetStaticMethodID(env, bitmapCls, "createScaledBitmap", "(Landroid/graphics/Bitmap;IIZ)Landroid/graphics/Bitmap;");
    jmethodID getPixel = (*env)->GetMethodID(env, bitmapCls, "getPixel", "(II)I");
    jstring path = (*env)->NewStringUTF(env, p->path);
    jobject bm = (*env)->CallStaticObjectMethod(env, factory, decode, path);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        bm = NULL;
    }
    p->ok = 0;
    if (bm != NULL) {
        jobject small = (*env)->CallStaticObjectMethod(env, bitmapCls, scale, bm, 9, 8, JNI_TRUE);
        jobject sample = (*env)->CallStaticObjectMethod(env, bitmapCls, scale, bm, 32, 32, JNI_TRUE);
        if (!(*env)->ExceptionCheck(env) && small != NULL && sample != NULL) {
            uint64_t h = 0;
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    int a = grey((*env)->CallIntMethod(env, small, getPixel, x, y));
                    int b = grey((*env)->CallIntMethod(env, small, getPixel, x + 1, y));
                    h = (h << 1) | (a > b ? 1u : 0u);
                }
            }
            int g[32][32];
            long sum = 0;
            for (int y = 0; y < 32; y++) {
                for (int x = 0; x < 32; x++) {
                    g[y][x] = grey((*env)->CallIntMethod(env, sample, getPixel, x, y));
                    sum += g[y][x];
                }
            }
            long lap = 0;
            for (int y = 1; y < 31; y++) {
                for (int x = 1; x < 31; x++) {
                    int v = 4 * g[y][x] - g[y - 1][x] - g[y + 1][x] - g[y][x - 1] - g[y][x + 1];
                    lap += v < 0 ? -v : v;
                }
            }
            p->hash = h;
            p->mean = (int) (sum / 1024);
            p->sharp = (int) (lap / 900) + 1;
            p->ok = 1;
        }
        (*env)->ExceptionClear(env);
        if (small) (*env)->DeleteLocalRef(env, small);
        if (sample) (*env)->DeleteLocalRef(env, sample);
        (*env)->DeleteLocalRef(env, bm);
    }
    (*env)->DeleteLocalRef(env, path);
    (*env)->DeleteLocalRef(env, factory);
    (*env)->DeleteLocalRef(env, bitmapCls);
}

static int bits(uint64_t v) {
    int n = 0;
    while (v) {
        v &= v - 1;
        n++;
    }
    return n;
}

static void scan(JNIEnv *env, jint sessionId, jint vpId, jstring db, int flags) {
    if (sessionId <= 0 || sessionId > MAX_SESSIONS || sessions[sessionId - 1].instance == NULL || db == NULL) {
        return;
    }
    Session *s = &sessions[sessionId - 1];
    const char *dbPath = (*env)->GetStringUTFChars(env, db, NULL);
    FILE *f = fopen(dbPath, "r");
    (*env)->ReleaseStringUTFChars(env, db, dbPath);
    if (f == NULL) {
        return;
    }
    Photo *photos = NULL;
    int n = 0, cap = 0;
    char line[4096];
    while (fgets(line, sizeof line, f)) {
        char *tab1 = strchr(line, '\t');
        if (tab1 == NULL) continue;
        *tab1 = 0;
        char *tab2 = strchr(tab1 + 1, '\t');
        if (n == cap) {
            cap = cap * 2 + 16;
            photos = realloc(photos, sizeof(Photo) * cap);
        }
        Photo *p = &photos[n++];
        memset(p, 0, sizeof *p);
        p->path = strdup(line);
        p->date = atoll(tab1 + 1);
        p->size = tab2 ? atoll(tab2 + 1) : 0;
        p->group = -1;
    }
    fclose(f);

    Msg m = {0};
    for (int i = 0; i < n; i++) {
        measure(env, &photos[i]);
        begin(&m, CODE_PROGRESS);
        put32(&m, n);
        put32(&m, i + 1);
        putStr(&m, photos[i].path);
        send(env, s, &m);
    }

    int groups = 0, grouped = 0, singles = 0;
    for (int i = 0; i < n; i++) {
        if (!photos[i].ok || photos[i].group >= 0) continue;
        int members = 1;
        for (int j = i + 1; j < n; j++) {
            if (photos[j].ok && photos[j].group < 0 && bits(photos[i].hash ^ photos[j].hash) <= NEAR_BITS) {
                photos[j].group = groups;
                members++;
            }
        }
        if (members < 2) continue;
        photos[i].group = groups;
        long long first = photos[i].date, last = photos[i].date;
        for (int j = i; j < n; j++) {
            if (photos[j].group != groups) continue;
            if (photos[j].date < first) first = photos[j].date;
            if (photos[j].date > last) last = photos[j].date;
        }
        if (flags & (FLAG_NORMAL | FLAG_CONTINUE)) {
            /* kind 2 = shot in one burst (within 2 s), kind 0 = several shots of one scene */
            begin(&m, CODE_RT_GROUPS);
            put32(&m, vpId);
            put32(&m, groups + 1);
            put32(&m, last - first <= 2 ? 2 : 0);
            put32(&m, members);
            for (int j = i; j < n; j++) {
                if (photos[j].group != groups) continue;
                putStr(&m, photos[j].path);
                put32(&m, FLAG_NORMAL);
                put32(&m, photos[j].sharp);
                put64(&m, photos[j].date);
                put64(&m, photos[j].size);
            }
            send(env, s, &m);
        }
        grouped += members;
        groups++;
    }

    for (int i = 0; i < n && (flags & FLAG_BLUR); i++) {
        Photo *p = &photos[i];
        if (!p->ok || p->group >= 0) continue;
        int reason = p->mean < 40 ? REASON_DARK : p->mean > 220 ? REASON_BRIGHT : p->sharp <= 1 ? REASON_NOKEYPOINT : 0;
        if (reason == 0) continue;
        begin(&m, CODE_RT_SINGLE);
        putStr(&m, p->path);
        put32(&m, p->mean);
        put32(&m, p->sharp);
        put32(&m, 0);
        put32(&m, 0);
        put32(&m, reason);
        put64(&m, p->date);
        put64(&m, p->size);
        send(env, s, &m);
        singles++;
    }

    begin(&m, CODE_COUNTER);
    put32(&m, grouped);
    put32(&m, singles);
    send(env, s, &m);

    for (int i = 0; i < n; i++) free(photos[i].path);
    free(photos);
    free(m.buf);
}

JNIEXPORT jint JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_nativeStart(
        JNIEnv *env, jclass cls, jstring clsPath, jstring method, jobject instance, jstring cacheFile) {
    (void) cls; (void) clsPath; (void) cacheFile;
    for (int i = 0; i < MAX_SESSIONS; i++) {
        if (sessions[i].instance == NULL) {
            const char *name = (*env)->GetStringUTFChars(env, method, NULL);
            jclass c = (*env)->GetObjectClass(env, instance);
            jmethodID mid = (*env)->GetMethodID(env, c, name, "([B)V");
            (*env)->ReleaseStringUTFChars(env, method, name);
            if (mid == NULL) {
                (*env)->ExceptionClear(env);
                return 0;
            }
            sessions[i].instance = (*env)->NewGlobalRef(env, instance);
            sessions[i].callback = mid;
            return i + 1;
        }
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_nativeQuery(
        JNIEnv *env, jclass cls, jint sessionId, jint vpId, jstring db) {
    (void) cls;
    scan(env, sessionId, vpId, db, FLAG_NORMAL | FLAG_CONTINUE | FLAG_BLUR);
}

JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_nativeQueryWithFlags(
        JNIEnv *env, jclass cls, jint sessionId, jint vpId, jstring db, jint with) {
    (void) cls;
    scan(env, sessionId, vpId, db, with);
}

JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_nativeQueryNewPhotos(
        JNIEnv *env, jclass cls, jint sessionId, jint vpId, jstring db) {
    (void) cls;
    scan(env, sessionId, vpId, db, FLAG_NORMAL | FLAG_CONTINUE | FLAG_BLUR);
}

JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_nativePeerNewPhotos(
        JNIEnv *env, jclass cls, jint sessionId, jint vpId, jstring db) {
    (void) cls;
    scan(env, sessionId, vpId, db, FLAG_NORMAL | FLAG_CONTINUE | FLAG_BLUR);
}

JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_nativeStop(
        JNIEnv *env, jclass cls, jint sessionId) {
    (void) cls;
    if (sessionId > 0 && sessionId <= MAX_SESSIONS && sessions[sessionId - 1].instance != NULL) {
        (*env)->DeleteGlobalRef(env, sessions[sessionId - 1].instance);
        sessions[sessionId - 1].instance = NULL;
    }
}

/* Memory reserve and watchdog of the real library: nothing to do here. */
JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_crashFreeMemory(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_crashReserveMemory(JNIEnv *env, jclass cls, jint mem) {
    (void) env; (void) cls; (void) mem;
}

JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_startDemon(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL Java_com_qihoo360_mobilesafe_opti_photosimilar_PhotoSimilarAssist_stopDemon(JNIEnv *env, jclass cls, jstring file) {
    (void) env; (void) cls; (void) file;
}
