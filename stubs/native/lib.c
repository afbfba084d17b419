/*
 * Stand-in for the app's native library, which is not part of this project. The build compiles it
 * into lib.so: BrabeDexApp loads the library by a hidden name, which the stand-in decoder turns into
 * the empty name, and the JVM maps that to lib.so. setApp starts Helper's parseLanguageFile, which
 * nothing else starts; setApp2 and onCompleted stand for engine-side work that is not rebuilt.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_setApp(JNIEnv *env, jclass helper, jobject context) {
    jmethodID parse = (*env)->GetStaticMethodID(env, helper, "parseLanguageFile", "(Landroid/content/Context;)V");
    if (parse != NULL) {
        (*env)->CallStaticVoidMethod(env, helper, parse, context);
    }
}

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_setApp2(JNIEnv *env, jclass helper, jobject context) {
}

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_onCompleted(JNIEnv *env, jclass helper) {
}
