/*
 * Turns an audio id into amplitude lists through the two ChunkSource methods. loadIds sends local
 * paths straight to loadIdsFromFile. Other addresses are first downloaded, on the IO scheduler, to
 * a cache file named by the id's hash. loadIdsFromFile answers from amplitudeCache when the path
 * is there. Otherwise it decodes the file, stores the list under the file's path, publishes it to
 * amplitudes subscribers and emits it once.
 */
package waveform

import android.content.Context
import android.net.Uri
import app.ui.ChunkSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.net.URL
import linc.com.amplituda.Amplituda

/**
 * Reads the amplitudes of an audio file with Amplituda for the recorder's waveform, caching them
 * by the file's path. A remote track is downloaded to the cache folder first.
 */
class WaveformLoader(private val context: Context) : ChunkSource {

    val amplitudeCache: MutableMap<String, List<Int>> = mutableMapOf()

    private val amplitudesSubject = PublishSubject.create<List<Int>>()

    /** Every list of amplitudes read, as it is read. */
    val amplitudes: Observable<List<Int>> = amplitudesSubject.hide()

    fun publishAmplitudes(amplitudes: List<Int>) {
        amplitudesSubject.onNext(amplitudes)
    }

    override fun loadIds(id: String, maxSize: Long?): Observable<List<Int>> {
        val uri = Uri.parse(id)
        if (uri.scheme == null || uri.scheme == "file") return loadIdsFromFile(File(uri.path ?: id), maxSize)
        return Observable.fromCallable {
            val file = File(context.cacheDir, "waveform-" + id.hashCode())
            if (!file.exists()) {
                val part = File(context.cacheDir, file.name + ".part")
                // The copy goes to a .part file and is renamed only afterwards, so an interrupted
                // download never leaves a file that the exists check would take as complete.
                URL(id).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(file)
            }
            file
        }.subscribeOn(Schedulers.io()).flatMap { loadIdsFromFile(it, maxSize) }
    }

    override fun loadIdsFromFile(file: File, maxSize: Long?): Observable<List<Int>> {
        amplitudeCache[file.path]?.let { return Observable.just(it) }
        return Observable.create { emitter ->
            Amplituda(context).processAudio(file).get({ result ->
                val amplitudes = result.amplitudesAsList()
                publishAmplitudes(amplitudes)
                amplitudeCache[file.path] = amplitudes
                emitter.onNext(amplitudes)
                emitter.onComplete()
            }, { error -> emitter.tryOnError(error) })
        }
    }
}
