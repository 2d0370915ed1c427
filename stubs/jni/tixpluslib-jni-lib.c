/*
 * Stand-in for the project's missing native library tixpluslib-jni-lib (not a port of it).
 * LoginWebViewFragment and MyPageWebViewFragment load it in their companion objects; without a
 * library on java.library.path those classes cannot be initialised. The real library hands out
 * hidden strings (a key and an IV); this one holds no key and decodes nothing: every function
 * returns an empty string, so the member QR stays off as the code does when encryption fails.
 * Built with gcc during the Maven build into target/native/libtixpluslib-jni-lib.so.
 */
#include <jni.h>

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_jp_soltara_tixpluslib_ticket_web_LoginWebViewFragment_stringFromJni(JNIEnv *env, jobject self) {
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_jp_soltara_tixpluslib_ticket_web_MyPageWebViewFragment_iStringFromJni(JNIEnv *env, jobject self) {
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_jp_soltara_tixpluslib_ticket_web_MyPageWebViewFragment_kStringFromJni(JNIEnv *env, jobject self) {
    return empty(env);
}
