/* Stand-in for libglc, the game's native library, which is not here: GLCActivity.nativeCall14
   hands what the game would get to android.util.Log.i, tag "glc", as "nativeCall14(<i>, <s>)". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_taltenor_glc_GLCActivity_nativeCall14(JNIEnv *env, jobject self, jint i, jstring s)
{
    const char *text = s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
    char *message = malloc(strlen(text) + 32);
    sprintf(message, "nativeCall14(%d, %s)", (int) i, text);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "glc"), (*env)->NewStringUTF(env, message));
    free(message);
    if (s)
        (*env)->ReleaseStringUTFChars(env, s, text);
}
