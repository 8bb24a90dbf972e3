/*
 * Samples the binder's recorder max amplitude once per update interval into the shared amplitude
 * list, and refreshes elapsed time from the binder's start time.
 */
package com.ixnolor.android.core.application.util.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AmplitudeUpdateSuspendLambda(val binder: RecorderAndroidService.RecorderBinder) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // The delay is the loop's only suspension point, so cancelling the running job ends
            // the loop here.
            delay(binder.updateInterval)
            binder.amplitudes.add(binder.recorder.maxAmplitude)
            // keep only the latest 200 samples
            if (binder.amplitudes.size > 200) {
                binder.amplitudes.removeAt(0)
            }
            binder.elapsedTime = System.currentTimeMillis() - binder.startTime
        }
    }
}
