/*
 * Stand-in for the native game library libgame.so (engine and game), which this project does not
 * hold. It only answers the Java side of the bridge: each pay result that reaches
 * NativeCallback.nativePayCallback is written to android.util.Log under the tag "game".
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_veltelix_lib_NativeCallback_nativePayCallback(JNIEnv *env, jclass clazz,
		jint code, jstring msg) {
	char text[32];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	snprintf(text, sizeof text, "nativePayCallback %d ", (int) code);
	jstring line = (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, text), concat, msg);
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), line);
}
