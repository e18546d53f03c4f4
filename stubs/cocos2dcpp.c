/*
 * Stand-in for libcocos2dcpp, the cocos2d-x engine with the game's C++: it logs each call that
 * JNIManager makes through android.util.Log under the tag cocos2dcpp, so a run shows what native
 * code was handed.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_evvolia_utils_JNIManager_receiveData(JNIEnv *env, jclass c, jint type)
{
	char line[64];
	snprintf(line, sizeof line, "receiveData %d", type);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_evvolia_utils_JNIManager_receiveDataString(JNIEnv *env, jclass c, jint type, jstring data)
{
	char line[512];
	const char *text = (*env)->GetStringUTFChars(env, data, NULL);
	snprintf(line, sizeof line, "receiveDataString %d %s", type, text);
	(*env)->ReleaseStringUTFChars(env, data, text);
	logLine(env, line);
}

/* the data is logged as hex, two digits a byte */
JNIEXPORT void JNICALL Java_com_evvolia_utils_JNIManager_receiveDataByteArray(JNIEnv *env, jclass c, jint type, jbyteArray data)
{
	char line[512];
	jsize length = (*env)->GetArrayLength(env, data);
	jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
	int at = snprintf(line, sizeof line, "receiveDataByteArray %d ", type);
	for (jsize k = 0; k < length && at < (int) sizeof line - 3; k++)
		at += snprintf(line + at, sizeof line - at, "%02x", (unsigned char) bytes[k]);
	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_evvolia_utils_JNIManager_onActivityResult(JNIEnv *env, jclass c, jint requestCode, jint resultCode, jobject data)
{
	char line[64];
	snprintf(line, sizeof line, "onActivityResult %d %d", requestCode, resultCode);
	logLine(env, line);
}
