package com.ixnolor.android.core.application.util.impl

import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bound service that records the microphone to a file (AAC in MPEG-4), keeping the latest
 * amplitudes and the elapsed time for the recorder view. app.html.RecorderServiceController starts
 * and binds it.
 */
class RecorderAndroidService : LifecycleService() {

    class RecorderBinder(
        private val context: Context,
        private val serviceRef: WeakReference<RecorderAndroidService>
    ) : Binder() {

        lateinit var recorder: MediaRecorder

        /** The latest amplitudes, oldest first; AmplitudeUpdateSuspendLambda keeps at most 200. */
        val amplitudes: MutableList<Int> = mutableListOf()
        var updateInterval: Long = 100L
        var startTime: Long = 0L
        var elapsedTime: Long = 0L

        /** 0 idle, 1 waiting to start, 2 recording, 3 stopped. */
        var state: Int = 0
        var outputFile: File? = null

        /** Gets true when a recording starts and false when it stops. */
        var resultCallback: PublishSubject<Boolean>? = null

        private var job: Job? = null

        val recordingDuration: Long
            get() = elapsedTime

        /**
         * Records into [file] (a new file in the cache folder when null), after [startDelay] ms
         * when given, and stops by itself after [maxDuration] ms.
         */
        fun startRecording(file: File?, startDelay: Long?, maxDuration: Long) {
            val service = serviceRef.get() ?: return
            releaseRecorder(false)
            val output = file ?: File.createTempFile("recording", ".m4a", context.cacheDir)
            outputFile = output
            amplitudes.clear()
            elapsedTime = 0L
            state = 1
            job = service.lifecycleScope.launch {
                if (startDelay != null && startDelay > 0) delay(startDelay)
                @Suppress("DEPRECATION")
                val newRecorder = MediaRecorder()
                try {
                    newRecorder.apply {
                        setAudioSource(MediaRecorder.AudioSource.MIC)
                        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        setOutputFile(output.absolutePath)
                        setMaxDuration(maxDuration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                        setOnInfoListener { _, what, _ ->
                            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopRecording()
                        }
                        prepare()
                        start()
                    }
                } catch (e: Exception) {
                    newRecorder.release()
                    state = 0
                    return@launch
                }
                recorder = newRecorder
                startTime = System.currentTimeMillis()
                state = 2
                resultCallback?.onNext(true)
                AmplitudeUpdateSuspendLambda(this@RecorderBinder).invoke(this)
            }
        }

        /** Stops a running recording and gives its file; null when nothing was recorded. */
        fun stopRecording(): File? {
            if (state != 2) {
                releaseRecorder(false)
                return null
            }
            elapsedTime = System.currentTimeMillis() - startTime
            job?.cancel()
            job = null
            try {
                recorder.stop()
            } catch (e: RuntimeException) {
                // stop() throws when no valid audio was captured; the file is then unusable
                outputFile?.delete()
                outputFile = null
            }
            recorder.release()
            state = 3
            resultCallback?.onNext(false)
            return outputFile
        }

        /** Drops the recorder; [stopService] also ends the service. */
        fun releaseRecorder(stopService: Boolean) {
            job?.cancel()
            job = null
            if (state == 2) recorder.release()
            if (state != 3) state = 0
            if (stopService) serviceRef.get()?.stopSelf()
        }
    }

    private var binder: RecorderBinder? = null

    override fun onCreate() {
        super.onCreate()
        binder = RecorderBinder(applicationContext, WeakReference(this))
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    override fun onDestroy() {
        binder?.releaseRecorder(false)
        binder = null
        super.onDestroy()
    }
}
