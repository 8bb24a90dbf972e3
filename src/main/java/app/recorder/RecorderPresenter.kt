package app.recorder

import android.net.Uri
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.schedulers.SchedulerProvider
import app.ui.ChunkSource
import app.ui.DownloadStore
import app.ui2.TaskViewModel
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import app.mapping.g1_2
import app.mapping.j1_2
import app.mapping.n0_2
import app.mapping.n2_2
import app.mapping.o2_2
import app.mapping.v1_2
import app.mapping.x1_2
import app.mapping.y1_2
import app.util4.r0_2
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Presenter for the recorder/player view. The selected mode decides which streams are active. init
 * registers a process lifecycle observer, and only onCleared removes it, so every instance has to
 * be cleared.
 */
class RecorderPresenter(
    val recorderService: DownloadStore,
    val amplitudeExtractor: ChunkSource,
    val schedulers: SchedulerProvider,
) : TaskViewModel() {

    /**
     * Holds mutable settings. fastUpdateIntervalMs is read only when a polling stream is built, so
     * a change takes effect at the next recording or playing switch.
     */
    class PresenterState(
        var fastUpdateIntervalMs: Long = 100L,
        var slowUpdateIntervalMs: Long = 100L,
        var player: x1.r_2? = null,
        var recordingLengthMs: Long = 5000L,
        var maxDurationMs: Long = 7200000L,
        var recordedFile: File? = null,
        var selectedSource: PlayerRecorderView.Track? = null
    )

    /**
     * Each state carries the view mode it belongs to, so one stream can hold recorder, player and
     * idle states.
     */
    sealed class RecorderState(mode: PlayerRecorderView.Mode) {
        object Idle : RecorderState(PlayerRecorderView.Mode.NOT_SET)
        data class Recorder(val isRecording: Boolean, val timeElapsed: Long) :
            RecorderState(PlayerRecorderView.Mode.RECORDER)
        data class Player(val isPlaying: Boolean, val position: Long, val duration: Long) :
            RecorderState(PlayerRecorderView.Mode.PLAYER)
    }

    sealed class AmplitudeState {
        object Empty : AmplitudeState()
        object Loading : AmplitudeState()
        data class Ready(val amplitudes: List<Int>) : AmplitudeState()
    }

    val state = PresenterState()
    val modeSubject: gm.a_2<PlayerRecorderView.Mode> = gm.a_2.H(PlayerRecorderView.Mode.NOT_SET)
    val stateSubject: gm.a_2<PlayerRecorderView.Track> =
        gm.a_2<PlayerRecorderView.Track>(PlayerRecorderView.Track.NoTrack)
    val playingSubject: gm.a_2<Boolean> = gm.a_2.H(false)
    val recordingSubject: gm.a_2<Boolean> = gm.a_2.H(false)

    val modeObservable =
        SharedObservables.toSharedStream(vl.s_2(modeSubject).u(), PlayerRecorderView.Mode.NOT_SET)
    val stateObservable =
        SharedObservables.toSharedStream(vl.s_2(stateSubject).u(), PlayerRecorderView.Track.NoTrack)

    /**
     * switchMap drops the previous mode's amplitudes. Each branch starts with an empty Ready list,
     * so the view clears old bars as soon as the mode changes.
     */
    val amplitudesObservable =
        modeObservable.switchMap { mode ->
            when (mode) {
                PlayerRecorderView.Mode.NOT_SET, null ->
                    SharedStream(vl.w_2<AmplitudeState>(AmplitudeState.Ready(emptyList())), x2.g_2.m)

                PlayerRecorderView.Mode.RECORDER ->
                    sourceObservable.map { _ ->
                        val file = recorderService.amplitudes()
                        // The BEFORE_FIRST_PAGE marker becomes Empty, not an empty Ready list, so
                        // "nothing yet" stays apart from "no amplitudes".
                        when {
                            file == ChunkSource.BEFORE_FIRST_PAGE -> AmplitudeState.Empty
                            else -> AmplitudeState.Ready(file)
                        }
                    }.startWith(AmplitudeState.Ready(emptyList()))

                // A new track drops the extraction still running for the previous one. The track's
                // lastPosition is what the extractor receives.
                PlayerRecorderView.Mode.PLAYER ->
                    stateObservable
                        .switchMap { file ->
                            val loadObservable: kl.j_2<List<Int>> = when (file) {
                                is PlayerRecorderView.Track.FileTrack -> {
                                    amplitudeExtractor.extractFromFile(file.file, file.lastPosition)
                                }

                                is PlayerRecorderView.Track.NoTrack -> {
                                    vl.w_2<List<Int>>(emptyList())
                                }

                                is PlayerRecorderView.Track.UriTrack -> {
                                    amplitudeExtractor.extractFromUrl(file.url, file.lastPosition)
                                }
                            }
                            SharedObservables.toSharedStream(
                                loadObservable.n<AmplitudeState> { AmplitudeState.Ready(it) }
                                    .v(AmplitudeState.Loading),
                                AmplitudeState.Empty
                            )
                        }
                        .startWith(AmplitudeState.Ready(emptyList()))
            }
        }

    val playingObservable =
        SharedObservables.toSharedStream(vl.s_2(playingSubject).u(), false)
    val recordingObservable =
        SharedObservables.toSharedStream(vl.s_2(recordingSubject).u(), false)

    /**
     * Recording or playing polls on a timer. Every other case emits a single snapshot, so elapsed
     * time and position stay frozen until the next switch.
     */
    val sourceObservable =
        modeObservable.switchMap { mode ->
            when (mode) {
                PlayerRecorderView.Mode.NOT_SET ->
                    SharedStream(vl.w_2<RecorderState>(RecorderState.Idle), x2.g_2.m)
                PlayerRecorderView.Mode.RECORDER ->
                    recordingObservable
                        .switchMap { isRecording ->
                            if (isRecording) {
                                // Each tick takes a fresh snapshot from the recorder service on
                                // the ui scheduler.
                                SharedObservables.toSharedStream(
                                    kl.j_2.l(state.fastUpdateIntervalMs, TimeUnit.MILLISECONDS)
                                        .q(schedulers.ui())
                                        .n<RecorderState> { _ ->
                                            RecorderState.Recorder(
                                                recorderService.isRecording(),
                                                recorderService.elapsedTime()
                                            )
                                        },
                                    RecorderState.Idle
                                )
                            } else {
                                // A single snapshot on stop keeps the final elapsed time on
                                // screen.
                                SharedStream(
                                    vl.w_2<RecorderState>(
                                        RecorderState.Recorder(
                                            recorderService.isRecording(),
                                            recorderService.elapsedTime()
                                        )
                                    ),
                                    x2.g_2.m
                                )
                            }
                        }

                // A track change restarts the inner playing stream, so the position and duration
                // snapshot is read again for the new source.
                PlayerRecorderView.Mode.PLAYER ->
                    stateObservable
                        .switchMap { _ ->
                            playingObservable
                                .switchMap { isPlaying ->
                                    if (isPlaying) {
                                        SharedObservables.toSharedStream(
                                            kl.j_2.l(state.fastUpdateIntervalMs, TimeUnit.MILLISECONDS)
                                                .q(schedulers.ui())
                                                .n<RecorderState> { _ -> playerState(isPlaying) },
                                            RecorderState.Idle
                                        )
                                    } else {
                                        SharedStream(vl.w_2<RecorderState>(playerState(isPlaying)), x2.g_2.m)
                                    }
                                }
                        }

                null -> SharedStream(vl.k_2.j, x2.g_2.m)
            }
        }

    val lifecycleObserver: LifecycleObserver = RecorderLifecycleObserver(this)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Position and duration fall back to 0 when no player is set, so a Player state is emitted
     * even without one.
     */
    fun playerState(isPlaying: Boolean): RecorderState {
        val position = state.player?.f() ?: 0L
        // -9223372036854775807 marks a duration that is not known yet
        val duration = state.player?.k0()?.takeIf { it != -9223372036854775807L } ?: 0L
        return RecorderState.Player(isPlaying, position, duration)
    }

    /**
     * The recording subject gets false before disposal, so the recorder branch switches from
     * polling to one final snapshot while still subscribed.
     */
    override fun onCleared() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        state.player?.C0()
        state.player?.s0()
        recorderService.clear()
        recordingSubject.b(false)
        disposables.dispose()
    }

    /**
     * Side effects run before the mode is published. Subscribers of the new mode therefore see a
     * paused player or a stopped recording. NOT_SET does both.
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
        modeSubject.b(mode)
    }

    fun pausePlayer() {
        // Compared to true so that a null player does nothing.
        if (state.player?.a() == true)
            state.player?.b()
    }

    fun seekPlayer(seek: Long) {
        state.player?.a0(seek)
    }

    /**
     * Loads a track into the player and publishes it once the player reports state 3. NoTrack
     * empties the player and publishes NoTrack right away.
     */
    fun loadSource(file: PlayerRecorderView.Track) {
        val mediaItem: g1_2? = when (file) {
            is PlayerRecorderView.Track.FileTrack -> g1_2.c(Uri.fromFile(file.file))
            is PlayerRecorderView.Track.UriTrack -> g1_2.d(file.url)
            PlayerRecorderView.Track.NoTrack -> null
        }

        // Media item the player currently holds, null when its timeline is empty
        val currentItem: g1_2? = state.player?.let { player ->
            val impl = player as n0_2
            val timeline = impl.M()
            if (!timeline.s()) timeline.p(impl.F(), impl.a).l else null
        }

        // A source is reloaded only when it differs from the current item or when f() equals k0().
        // With no player both sides are null and compare equal, so the branch always runs.
        if (currentItem != mediaItem ||
            state.player?.f() == state.player?.k0()
        ) {
            if (mediaItem == null) {
                // Removes every media item from the player's playlist
                state.player?.let { player ->
                    val impl = player as n0_2
                    impl.I0()
                    val playbackInfo = impl.t0(0, minOf(Int.MAX_VALUE, impl.o.size))
                    impl.G0(
                        playbackInfo,
                        0,
                        1,
                        false,
                        !playbackInfo.b.a.equals(impl.l0.b.a),
                        4,
                        impl.i0(playbackInfo),
                        -1
                    )
                }
                state.selectedSource = null
                stateSubject.b(PlayerRecorderView.Track.NoTrack)
            } else {
                // selectedSource is set before the listener is added, because the listener reads
                // it on the state 3 callback.
                state.player?.d0(mediaItem)
                state.selectedSource = file
                seekPlayer(0)
                state.player?.s(
                    object : y1_2.d_2 {
                        override fun E(i: Int) {
                            // 3: the player is ready, so the duration is known
                            if (i == 3) {
                                val selected = state.selectedSource
                                if (selected != null) {
                                    // The player's k0() is stored as lastPosition before
                                    // publishing. This is the value later passed to
                                    // extractFromFile or extractFromUrl.
                                    selected.lastPosition = state.player?.k0()
                                    stateSubject.b(selected)
                                }
                                // The listener passes itself to t() after the first state 3. Later
                                // state 3 callbacks for this source then do not republish it.
                                state.player?.t(this)
                            }
                        }

                        override fun A(reason: Int) = Unit
                        override fun B(parameters: x1_2) = Unit
                        override fun C(isLoading: Boolean) = Unit
                        override fun D() = Unit
                        override fun F(attributes: z1.d_2) = Unit
                        override fun G(groups: r0_2, selections: j3.q_2) = Unit
                        override fun I(info: x1.o_2) = Unit
                        override fun M(isLoading: Boolean) = Unit
                        override fun N(error: v1_2) = Unit
                        override fun O(commands: y1_2.b_2) = Unit
                        override fun P(info: o2_2) = Unit
                        override fun R(volume: Int, muted: Boolean) = Unit
                        override fun S(playWhenReady: Boolean, reason: Int) = Unit
                        override fun V(timeline: n2_2, reason: Int) = Unit
                        override fun W(player: y1_2, events: y1_2.c_2) = Unit
                        override fun X(value: Int) = Unit
                        override fun Y(item: g1_2, reason: Int) = Unit
                        override fun b0() = Unit
                        override fun c(size: n3.r_2) = Unit
                        override fun d0(error: v1_2) = Unit
                        override fun e0(playWhenReady: Boolean, playbackState: Int) = Unit
                        override fun g0(metadata: j1_2) = Unit
                        override fun h(metadata: o2.a_2) = Unit
                        override fun h0(parameters: j3.s_2) = Unit
                        override fun i0(width: Int, height: Int) = Unit
                        override fun k0(oldPosition: y1_2.e_2, newPosition: y1_2.e_2, reason: Int) = Unit
                        override fun l(enabled: Boolean) = Unit
                        override fun n(list: List<Any?>) = Unit
                        override fun o0(isPlaying: Boolean) = Unit
                        override fun y(value: Int) = Unit
                        override fun z(enabled: Boolean) = Unit
                    }
                )
                state.player?.d()
            }
        }
    }

    /**
     * After stopRecording, the recording subject always gets false, so the recorder branch stops
     * polling even if recording had already stopped.
     */
    fun getRecordedFile(): File {
        return recorderService.stopRecording().also {
            recordingSubject.b(false)
        }
    }
}
