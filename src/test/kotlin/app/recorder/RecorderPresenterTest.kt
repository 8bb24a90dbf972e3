/*
 * Drives RecorderPresenter with a fake store and schedulers that run work at once, and checks
 * WaveformLoader against a WAV file written byte by byte. The first test switches modes and pushes
 * the recording state through the presenter's subjects. Before each assert it idles the main
 * looper, so any work posted there has run. The second test reads amplitudes from a small PCM
 * file. It then deletes the file and reads again to show the result is kept, and finally expects a
 * text file to fail.
 */
package app.recorder

import android.os.Looper
import app.schedulers.SchedulerProvider
import app.ui.ChunkSource
import app.ui.DownloadStore
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import waveform.WaveformLoader

/** The recorder's presenter and the waveform reader behind the assignment's audio reply. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecorderPresenterTest {

    /**
     * It reports that it is recording until getFile is called, which sets recording to false.
     * isComplete returns that flag, and getPageIds returns pages, which the test replaces to feed
     * the presenter new values.
     */
    private class FakeRecorder : DownloadStore {
        var recording = true
        /**
         * It starts as BEFORE_FIRST_PAGE, which the first test expects the presenter to show as
         * AmplitudeState.Empty.
         */
        var pages: List<Int> = ChunkSource.BEFORE_FIRST_PAGE
        /**
         * The file is a real temporary file, so getCacheDir can return its parent directory.
         */
        val recorded = File.createTempFile("recording", ".m4a")
        override fun clear() {}
        override fun getFile(): File = recorded.also { recording = false }
        override fun getCacheDir(): File = recorded.parentFile!!
        override fun getSize(): Long = 1200L
        override fun isComplete(): Boolean = recording
        override fun writeChunk(file: File?, byteRange: Long?, chunkByteOffset: Long): Observable<Boolean> = Observable.just(true)
        override fun getPageIds(): List<Int> = pages
    }

    /**
     * Every scheduler is trampoline, so work given to subscribeOn or observeOn runs on the calling
     * thread, and its results are there when the call returns.
     */
    private object Now : SchedulerProvider {
        override fun io(): Scheduler = Schedulers.trampoline()
        override fun computation(): Scheduler = Schedulers.trampoline()
        override fun background(): Scheduler = Schedulers.trampoline()
        override fun main(): Scheduler = Schedulers.trampoline()
        override fun mainThread(): Scheduler = Schedulers.trampoline()
        override fun ui(): Scheduler = Schedulers.trampoline()
        override fun updatesScheduler(): Scheduler = Schedulers.trampoline()
        override fun unitsScheduler(): Scheduler = Schedulers.trampoline()
    }

    private val context get() = org.robolectric.RuntimeEnvironment.getApplication()

    @Test
    fun switchingToThePlayerStopsTheRecordingAndTheWaveformFollowsTheRecorder() {
        val recorder = FakeRecorder()
        val presenter = RecorderPresenter(recorder, WaveformLoader(context), Now)
        val amplitudes = mutableListOf<RecorderPresenter.AmplitudeState>()
        presenter.amplitudesObservable.subscribe { amplitudes.add(it) }

        presenter.setMode(PlayerRecorderView.Mode.RECORDER)
        shadowOf(Looper.getMainLooper()).idle()
        // nothing recorded yet is Empty, not an empty list
        assertEquals(RecorderPresenter.AmplitudeState.Empty, amplitudes.last())
        // Entering recorder mode leaves recordingSubject holding false.
        assertEquals(false, presenter.recordingSubject.value)

        // When false is pushed again after the page ids change, the presenter emits Ready with
        // those ids, [3, 5].
        recorder.pages = listOf(3, 5)
        presenter.recordingSubject.onNext(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecorderPresenter.AmplitudeState.Ready(listOf(3, 5)), amplitudes.last())

        // Player mode fetches the file through getFile, which is what turns the fake's recording
        // flag off.
        presenter.setMode(PlayerRecorderView.Mode.PLAYER)
        assertEquals(false, recorder.recording)
        assertEquals(PlayerRecorderView.Mode.PLAYER, presenter.modeSubject.value)
    }

    @Test
    fun theWaveformIsReadFromTheFileOnceAndAFileItCannotReadFails() {
        // 0.02 s of 16-bit mono sound at 8000 Hz: two amplitudes, the loudest sample of each 1/100 s
        val samples = ShortArray(160) { i -> if (i < 80) (if (i == 7) 1000 else 10).toShort() else (-2000).toShort() }
        val wave = File.createTempFile("tone", ".wav")
        RandomAccessFile(wave, "rw").use { out ->
            fun int(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            // RIFF size = 36 + data bytes = 36 + 320 = 356. The fmt chunk is 16 bytes: format 1
            // (PCM), one channel, 8000 Hz, a byte rate of 8000 × 2 = 16000, a block align of 2 and
            // 16 bits per sample.
            out.writeBytes("RIFF"); int(36 + samples.size * 2); out.writeBytes("WAVEfmt "); int(16)
            short(1); short(1); int(8000); int(16000); short(2); short(16)
            // The data chunk holds 160 samples × 2 bytes = 320 bytes, and -2000 is written as its
            // 16-bit two's complement.
            out.writeBytes("data"); int(samples.size * 2); samples.forEach { short(it.toInt()) }
        }
        val loader = WaveformLoader(context)
        // Each amplitude covers 80 samples (1/100 s at 8000 Hz). The first window peaks at 1000
        // (sample 7), and the second holds only -2000, which counts as 2000.
        assertEquals(listOf(1000, 2000), loader.loadIdsFromFile(wave, null).blockingFirst())
        wave.delete()
        // The file is gone, yet the same list comes back, so the loader answers from what it kept
        // after the first read.
        assertEquals(listOf(1000, 2000), loader.loadIdsFromFile(wave, null).blockingFirst())

        val notAudio = File.createTempFile("notes", ".txt").apply { writeText("not a recording") }
        // Decoding a text file fails with the amplitude library's AmplitudaException.
        loader.loadIdsFromFile(notAudio, null).test().assertError(linc.com.amplituda.exceptions.AmplitudaException::class.java)
    }
}
