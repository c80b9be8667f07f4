/*
 * Stand-in for the native library "mobilesafe360-jni" that
 * com.qihoo360.mobilesafe.jni.main.NativeMainJni binds. The real one looks numbers up in its own
 * number databases, which can't be had; this one looks them up in a small text table whose path
 * is the JVM system property "mobilesafe360.numbers". One number a line, fields split by '|':
 *     number|province|city|carrier|name|label|markCount
 * Lines starting with '#' are skipped. Numbers match on their digits: equal, or the longer one
 * ending in the shorter when that has 7 digits or more.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FIELDS 7
#define LINE_MAX_LEN 1024

typedef struct {
    char line[LINE_MAX_LEN];
    char *field[FIELDS];
} entry_t;

static void digits_of(const char *in, char *out, size_t cap) {
    size_t n = 0;
    for (; *in && n + 1 < cap; in++) {
        if (*in >= '0' && *in <= '9') {
            out[n++] = *in;
        }
    }
    out[n] = 0;
}

static int same_number(const char *a, const char *b) {
    char da[64], db[64];
    digits_of(a, da, sizeof da);
    digits_of(b, db, sizeof db);
    size_t la = strlen(da), lb = strlen(db);
    if (la == 0 || lb == 0) {
        return 0;
    }
    if (la == lb) {
        return strcmp(da, db) == 0;
    }
    const char *longer = la > lb ? da : db, *shorter = la > lb ? db : da;
    size_t ls = la > lb ? lb : la, ll = la > lb ? la : lb;
    return ls >= 7 && strcmp(longer + (ll - ls), shorter) == 0;
}

/* Path of the table from System.getProperty, or NULL. The caller frees it. */
static char *table_path(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (sys == NULL) {
        return NULL;
    }
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "mobilesafe360.numbers");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    if (value == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *path = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return path;
}

/* Finds the number's line; returns 1 and fills e when found. */
static int find_entry(JNIEnv *env, jstring jnumber, entry_t *e) {
    if (jnumber == NULL) {
        return 0;
    }
    char *path = table_path(env);
    if (path == NULL) {
        return 0;
    }
    FILE *f = fopen(path, "r");
    free(path);
    if (f == NULL) {
        return 0;
    }
    const char *number = (*env)->GetStringUTFChars(env, jnumber, NULL);
    int found = 0;
    while (!found && fgets(e->line, sizeof e->line, f) != NULL) {
        e->line[strcspn(e->line, "\r\n")] = 0;
        if (e->line[0] == '#' || e->line[0] == 0) {
            continue;
        }
        char *p = e->line;
        for (int i = 0; i < FIELDS; i++) {
            e->field[i] = p;
            if (p != NULL) {
                char *bar = strchr(p, '|');
                if (bar != NULL) {
                    *bar = 0;
                    p = bar + 1;
                } else {
                    p = NULL;
                }
            }
        }
        for (int i = 0; i < FIELDS; i++) {
            if (e->field[i] == NULL) {
                e->field[i] = "";
            }
        }
        found = same_number(e->field[0], number);
    }
    (*env)->ReleaseStringUTFChars(env, jnumber, number);
    fclose(f);
    return found;
}

/* Big-endian int then bytes: what DataInputStream.readInt/readFully read back. */
static size_t put_int(unsigned char *out, size_t at, int32_t v) {
    out[at] = (unsigned char) (v >> 24);
    out[at + 1] = (unsigned char) (v >> 16);
    out[at + 2] = (unsigned char) (v >> 8);
    out[at + 3] = (unsigned char) v;
    return at + 4;
}

static size_t put_string(unsigned char *out, size_t at, const char *s) {
    size_t len = strlen(s);
    at = put_int(out, at, (int32_t) len);
    memcpy(out + at, s, len);
    return at + len;
}

static jbyteArray to_array(JNIEnv *env, const unsigned char *buf, size_t len) {
    jbyteArray array = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, array, 0, (jsize) len, (const jbyte *) buf);
    return array;
}

JNIEXPORT jbyteArray JNICALL Java_com_qihoo360_mobilesafe_jni_main_NativeMainJni_cityLookup(
        JNIEnv *env, jclass cls, jstring simHash, jstring number) {
    (void) cls; (void) simHash;
    entry_t e;
    if (!find_entry(env, number, &e) || (e.field[1][0] == 0 && e.field[2][0] == 0)) {
        return NULL;
    }
    unsigned char buf[4 * LINE_MAX_LEN];
    size_t at = 0;
    for (int i = 0; i < 4; i++) {
        at = put_string(buf, at, e.field[i]);
    }
    return to_array(env, buf, at);
}

JNIEXPORT jbyteArray JNICALL Java_com_qihoo360_mobilesafe_jni_main_NativeMainJni_spamLookup(
        JNIEnv *env, jclass cls, jstring simHash, jstring number) {
    (void) cls; (void) simHash;
    entry_t e;
    if (!find_entry(env, number, &e) || (e.field[4][0] == 0 && e.field[5][0] == 0)) {
        return NULL;
    }
    unsigned char buf[4 * LINE_MAX_LEN];
    size_t at = put_string(buf, 0, e.field[4]);
    at = put_string(buf, at, e.field[5]);
    at = put_int(buf, at, atoi(e.field[6]));
    at = put_int(buf, at, 0);
    at = put_int(buf, at, 0);
    return to_array(env, buf, at);
}

JNIEXPORT jstring JNICALL Java_com_qihoo360_mobilesafe_jni_main_NativeMainJni_ypageLookup(
        JNIEnv *env, jclass cls, jstring number, jstring type) {
    (void) cls; (void) type;
    entry_t e;
    if (!find_entry(env, number, &e) || e.field[4][0] == 0) {
        return NULL;
    }
    return (*env)->NewStringUTF(env, e.field[4]);
}

/* The sender's mark label when the sender is in the table with one. */
JNIEXPORT jbyteArray JNICALL Java_com_qihoo360_mobilesafe_jni_main_NativeMainJni_smsIsSpam(
        JNIEnv *env, jclass cls, jstring addr, jstring body) {
    (void) cls; (void) body;
    entry_t e;
    if (!find_entry(env, addr, &e) || e.field[5][0] == 0) {
        return NULL;
    }
    return to_array(env, (const unsigned char *) e.field[5], strlen(e.field[5]));
}

JNIEXPORT jbyteArray JNICALL Java_com_qihoo360_mobilesafe_jni_main_NativeMainJni_keywordLookup(
        JNIEnv *env, jclass cls, jstring lk1, jstring rk1, jstring rk2, jstring rk3) {
    (void) rk1; (void) rk2; (void) rk3;
    return Java_com_qihoo360_mobilesafe_jni_main_NativeMainJni_smsIsSpam(env, cls, lk1, NULL);
}

/* 64-bit FNV-1a of the text, as 16 hex digits. */
JNIEXPORT jstring JNICALL Java_com_qihoo360_mobilesafe_jni_main_NativeMainJni_simHash(
        JNIEnv *env, jclass cls, jstring text) {
    (void) cls;
    if (text == NULL) {
        return NULL;
    }
    const char *s = (*env)->GetStringUTFChars(env, text, NULL);
    uint64_t h = 1469598103934665603ULL;
    for (const unsigned char *p = (const unsigned char *) s; *p; p++) {
        h ^= *p;
        h *= 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, text, s);
    char out[17];
    snprintf(out, sizeof out, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, out);
}
