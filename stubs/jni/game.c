/* Stand-in for the game's engine-side native library (the part of the game the engine loads).
 * It answers LynxActivity's native methods: setReward reports each reward it is given,
 * isMusicsMuted answers the mute flag, which the game side keeps (off here). */
#include <jni.h>
#include <stdio.h>

static int rewards = 0;
static jboolean muted = JNI_FALSE;

JNIEXPORT void JNICALL Java_com_zenlafen_boot_LynxActivity_setReward(JNIEnv *env, jclass cls) {
    rewards++;
    printf("[game] reward granted (%d so far)\n", rewards);
    fflush(stdout);
}

JNIEXPORT jboolean JNICALL Java_com_zenlafen_boot_LynxActivity_isMusicsMuted(JNIEnv *env, jclass cls) {
    return muted;
}
