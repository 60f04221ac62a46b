/*
 * Stand-in for the vendor's native library ZPNs, which can't be had here.
 * It implements the two calls that im.zego.zpns.internal.ZPNsBridge declares by writing the tag
 * and message to android.util.Log: zpnsLogInfo as Log.i, zpnsLogError as Log.e.
 */
#include <jni.h>

static void log_to_android(JNIEnv *env, const char *level, jstring tag, jstring message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) {
        return;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, log, level, "(Ljava/lang/String;Ljava/lang/String;)I");
    if (method != NULL) {
        (*env)->CallStaticIntMethod(env, log, method, tag, message);
    }
    (*env)->DeleteLocalRef(env, log);
}

JNIEXPORT void JNICALL Java_im_zego_zpns_internal_ZPNsBridge_zpnsLogInfo(JNIEnv *env, jclass cls, jstring tag, jstring message) {
    log_to_android(env, "i", tag, message);
}

JNIEXPORT void JNICALL Java_im_zego_zpns_internal_ZPNsBridge_zpnsLogError(JNIEnv *env, jclass cls, jstring tag, jstring message) {
    log_to_android(env, "e", tag, message);
}
