/*
 * Drives a combined recorder and player view from BehaviorSubjects holding the mode, the current
 * track, and the playing and recording flags. setMode first pauses the player or stops the
 * recording, then publishes the mode. The streams switched on the mode then rebuild:
 * sourceObservable emits RecorderState, polling the store or the ExoPlayer while recording or
 * playing and giving one snapshot otherwise, and amplitudesObservable emits waveform states for
 * the recording or the loaded track. loadSource hands a track to the player and publishes it only
 * once the player is ready, with the player's duration stored on the track. A process lifecycle
 * observer is registered at construction and removed in onCleared, which also releases the player
 * and clears the store.
 */
package app.recorder

import android.net.Uri
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.rx2.startWith
import app.schedulers.SchedulerProvider
import app.ui.ChunkSource
import app.ui.DownloadStore
import app.ui2.TaskViewModel
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import app.util4.AppUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.TimeUnit

class RecorderPresenter(
    val recorderService: DownloadStore,
    val amplitudeExtractor: ChunkSource,
    val schedulers: SchedulerProvider,
) : TaskViewModel() {

    /**
     * Mutable settings and handles read by the streams below; fastUpdateIntervalMs is read each
     * time a polling interval is subscribed, so a change applies from the next recording or
     * playing switch.
     */
    class PresenterState(
        var fastUpdateIntervalMs: Long = 100L,
        var slowUpdateIntervalMs: Long = 100L,
        var player: ExoPlayer? = null,
        var recordingLengthMs: Long = 5000L,
        var maxDurationMs: Long = 7200000L,
        var recordedFile: File? = null,
        var selectedSource: PlayerRecorderView.Track? = null
    )

    /**
     * Idle stands for no mode, Recorder carries the store's polled flag and elapsed value, and
     * Player carries the ExoPlayer's position and duration as returned by playerState.
     */
    sealed class RecorderState(mode: PlayerRecorderView.Mode) {
        object Idle : RecorderState(PlayerRecorderView.Mode.NOT_SET)
        data class Recorder(val isRecording: Boolean, val timeElapsed: Long) :
            RecorderState(PlayerRecorderView.Mode.RECORDER)
        data class Player(val isPlaying: Boolean, val position: Long, val duration: Long) :
            RecorderState(PlayerRecorderView.Mode.PLAYER)
    }

    /**
     * Empty comes from the store's BEFORE_FIRST_PAGE result, Loading is emitted while a track's
     * amplitudes are extracted, and Ready carries the list.
     */
    sealed class AmplitudeState {
        object Empty : AmplitudeState()
        object Loading : AmplitudeState()
        data class Ready(val amplitudes: List<Int>) : AmplitudeState()
    }

    val state = PresenterState()
    val modeSubject: BehaviorSubject<PlayerRecorderView.Mode> = BehaviorSubject.createDefault(PlayerRecorderView.Mode.NOT_SET)
    /**
     * Current track: loadSource publishes into it, and both player-mode streams switch on it.
     */
    val stateSubject: gm.a_2<PlayerRecorderView.Track> =
        BehaviorSubject.createDefault<PlayerRecorderView.Track>(PlayerRecorderView.Track.NoTrack)
    /**
     * Fed by PlayerEventListener.onIsPlayingChanged, so playback starting or stopping switches the
     * player-mode stream between polling and a single snapshot.
     */
    val playingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * The code here only ever publishes false: through getRecordedFile and in onCleared.
     */
    val recordingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val modeObservable =
        SharedObservables.toSharedStream(modeSubject.hide(), PlayerRecorderView.Mode.NOT_SET)
    val stateObservable =
        SharedObservables.toSharedStream(stateSubject.hide(), PlayerRecorderView.Track.NoTrack)

    /**
     * switchMap disposes the stream for the previous mode whenever a new mode is published, so
     * only the current mode's amplitudes are delivered.
     */
    val amplitudesObservable =
        modeObservable.switchMap { mode ->
            when (mode) {
                PlayerRecorderView.Mode.NOT_SET, null ->
                    SharedStream(Observable.just<AmplitudeState>(AmplitudeState.Ready(emptyList())), AppUtils.INSTANCE)

                // Amplitudes are re-read from the store on every RecorderState emission: every
                // fastUpdateIntervalMs while recording, 100 ms by default, and once when recording
                // stops.
                PlayerRecorderView.Mode.RECORDER ->
                    sourceObservable.map { _ ->
                        val file = recorderService.amplitudes()
                        when {
                            // The store's result is compared with the BEFORE_FIRST_PAGE constant;
                            // that value maps to Empty, and any other list becomes Ready.
                            file == ChunkSource.BEFORE_FIRST_PAGE -> AmplitudeState.Empty
                            else -> AmplitudeState.Ready(file)
                        }
                    }.startWith(AmplitudeState.Ready(emptyList()))

                // Each track published to stateSubject restarts extraction, and switchMap drops
                // any extraction still running for the previous track.
                PlayerRecorderView.Mode.PLAYER ->
                    stateObservable
                        .switchMap { file ->
                            val loadObservable: Observable<List<Int>> = when (file) {
                                is PlayerRecorderView.Track.FileTrack -> {
                                    // lastPosition is passed as maxSize. loadSource sets it to the
                                    // player's duration once ready, so it is null for a track that
                                    // has not reached that point.
                                    amplitudeExtractor.extractFromFile(file.file, file.lastPosition)
                                }

                                is PlayerRecorderView.Track.NoTrack -> {
                                    Observable.just<List<Int>>(emptyList())
                                }

                                is PlayerRecorderView.Track.UriTrack -> {
                                    amplitudeExtractor.extractFromUrl(file.url, file.lastPosition)
                                }
                            }
                            // startWithItem emits Loading before the extracted list arrives as
                            // Ready.
                            SharedObservables.toSharedStream(
                                loadObservable.map<AmplitudeState> { AmplitudeState.Ready(it) }
                                    .startWithItem(AmplitudeState.Loading),
                                AmplitudeState.Empty
                            )
                        }
                        .startWith(AmplitudeState.Ready(emptyList()))
            }
        }

    val playingObservable =
        SharedObservables.toSharedStream(playingSubject.hide(), false)
    val recordingObservable =
        SharedObservables.toSharedStream(recordingSubject.hide(), false)

    val sourceObservable =
        modeObservable.switchMap { mode ->
            when (mode) {
                PlayerRecorderView.Mode.NOT_SET ->
                    SharedStream(Observable.just<RecorderState>(RecorderState.Idle), AppUtils.INSTANCE)
                PlayerRecorderView.Mode.RECORDER ->
                    recordingObservable
                        .switchMap { isRecording ->
                            if (isRecording) {
                                // Observable.interval emits its first tick after one full period,
                                // so with 100 ms the first Recorder state comes about 100 ms after
                                // recording starts and then one comes every 100 ms.
                                SharedObservables.toSharedStream(
                                    Observable.interval(state.fastUpdateIntervalMs, TimeUnit.MILLISECONDS)
                                        .observeOn(schedulers.ui())
                                        .map<RecorderState> { _ ->
                                            RecorderState.Recorder(
                                                recorderService.isRecording(),
                                                recorderService.elapsedTime()
                                            )
                                        },
                                    RecorderState.Idle
                                )
                            } else {
                                // When recording is false, one snapshot of the store's flag and
                                // elapsed value is emitted.
                                SharedStream(
                                    Observable.just<RecorderState>(
                                        RecorderState.Recorder(
                                            recorderService.isRecording(),
                                            recorderService.elapsedTime()
                                        )
                                    ),
                                    AppUtils.INSTANCE
                                )
                            }
                        }

                // The track stream is outermost, so publishing a track resubscribes
                // playingObservable and immediately yields a fresh state for the new source.
                PlayerRecorderView.Mode.PLAYER ->
                    stateObservable
                        .switchMap { _ ->
                            playingObservable
                                .switchMap { isPlaying ->
                                    if (isPlaying) {
                                        SharedObservables.toSharedStream(
                                            Observable.interval(state.fastUpdateIntervalMs, TimeUnit.MILLISECONDS)
                                                .observeOn(schedulers.ui())
                                                .map<RecorderState> { _ -> playerState(isPlaying) },
                                            RecorderState.Idle
                                        )
                                    } else {
                                        // When paused, one snapshot is emitted; after playback
                                        // ends, it reads the position PlayerEventListener has
                                        // already rewound to 0.
                                        SharedStream(Observable.just<RecorderState>(playerState(isPlaying)), AppUtils.INSTANCE)
                                    }
                                }
                        }

                // A null mode yields a stream with no items.
                null -> SharedStream(Observable.empty(), AppUtils.INSTANCE)
            }
        }

    val lifecycleObserver: LifecycleObserver = RecorderLifecycleObserver(this)

    init {
        // The observer stays registered with the process lifecycle until onCleared removes it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * With no player, both values fall back to 0, giving Player(isPlaying, 0, 0).
     */
    fun playerState(isPlaying: Boolean): RecorderState {
        val position = state.player?.currentPosition ?: 0L
        // -9223372036854775807 marks a duration that is not known yet
        val duration = state.player?.duration?.takeIf { it != -9223372036854775807L } ?: 0L
        return RecorderState.Player(isPlaying, position, duration)
    }

    override fun onCleared() {
        // The observer is removed first, so the process lifecycle no longer holds it once the
        // player is released and the store cleared.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        state.player?.stop()
        state.player?.release()
        recorderService.clear()
        recordingSubject.onNext(false)
        disposables.dispose()
    }

    /**
     * The side effects run before the mode is published, so the rebuilt streams read the paused
     * player or the stopped recording; the file returned by getRecordedFile is discarded here.
     */
    fun setMode(mode: PlayerRecorderView.Mode) {
        when (mode) {
            PlayerRecorderView.Mode.RECORDER -> pausePlayer()
            PlayerRecorderView.Mode.PLAYER -> getRecordedFile()
            PlayerRecorderView.Mode.NOT_SET -> {
                pausePlayer()
                getRecordedFile()
            }
        }
        modeSubject.onNext(mode)
    }

    fun pausePlayer() {
        // Only pauses a player that is playing.
        if (state.player?.isPlaying == true)
            state.player?.pause()
    }

    fun seekPlayer(seek: Long) {
        state.player?.seekTo(seek)
    }

    fun loadSource(file: PlayerRecorderView.Track) {
        val mediaItem: MediaItem? = when (file) {
            is PlayerRecorderView.Track.FileTrack -> MediaItem.fromUri(Uri.fromFile(file.file))
            is PlayerRecorderView.Track.UriTrack -> MediaItem.fromUri(file.url)
            PlayerRecorderView.Track.NoTrack -> null
        }

        // Media item the player currently holds, null when its timeline is empty
        val currentItem: MediaItem? = state.player?.let { player ->
            if (!player.currentTimeline.isEmpty) player.currentMediaItem else null
        }

        // A source is reloaded only when it differs from the current item or when the position equals the duration.
        // With no player both sides are null and compare equal, so the branch always runs.
        if (currentItem != mediaItem ||
            state.player?.currentPosition == state.player?.duration
        ) {
            if (mediaItem == null) {
                // Removes every media item from the player's playlist
                state.player?.clearMediaItems()
                state.selectedSource = null
                stateSubject.onNext(PlayerRecorderView.Track.NoTrack)
            } else {
                state.player?.setMediaItem(mediaItem)
                state.selectedSource = file
                seekPlayer(0)
                // The listener is attached before prepare, so the ready callback that prepare
                // leads to is not missed.
                state.player?.addListener(
                    object : Player.Listener {
                        override fun onPlaybackStateChanged(i: Int) {
                            // 3: the player is ready, so the duration is known
                            if (i == 3) {
                                // selectedSource is read when the callback runs, not when the
                                // listener was added, so the track published is whichever one
                                // loadSource stored last.
                                val selected = state.selectedSource
                                if (selected != null) {
                                    // The player's duration is stored as lastPosition before
                                    // publishing. This is the value later passed to
                                    // extractFromFile or extractFromUrl.
                                    selected.lastPosition = state.player?.duration
                                    stateSubject.onNext(selected)
                                }
                                // The listener removes itself after the first state 3. Later
                                // state 3 callbacks for this source then do not republish it.
                                state.player?.removeListener(this)
                            }
                        }

                    }
                )
                // Nothing is published for a real track until the player reports ready, so the
                // amplitude stream only starts extraction once lastPosition holds the duration.
                state.player?.prepare()
            }
        }
    }

    fun getRecordedFile(): File? {
        // Publishing false switches the recorder-mode stream from polling to a single snapshot.
        return recorderService.stopRecording().also {
            recordingSubject.onNext(false)
        }
    }
}

// The recorder's calls under the store's and the waveform reader's names.
fun DownloadStore.amplitudes() = getPageIds()
fun DownloadStore.isRecording() = isComplete()
fun DownloadStore.elapsedTime() = getSize()
fun DownloadStore.stopRecording() = getFile()
/**
 * maxSize receives the track's lastPosition.
 */
fun ChunkSource.extractFromFile(file: File, maxSize: Long?) = loadIdsFromFile(file, maxSize)
fun ChunkSource.extractFromUrl(url: String, maxSize: Long?) = loadIds(url, maxSize)
