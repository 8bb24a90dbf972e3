/*
 * Hosts an audio recorder and player widget whose state lives in a RecorderPresenter looked up
 * through Koin. Without a presenter, the getters fall back to fixed values and the setters do
 * nothing. Construction inflates the layout and binds its child views. Each attach subscribes to
 * the presenter's mode, source, recording and amplitude streams in one CompositeDisposable, and
 * detach disposes it. Source updates go through showState, which picks the action button's image
 * and the status text and animates image changes. The action button runs a RecordingBlock in
 * recorder mode or toggles the shared ExoPlayer in player mode.
 */
package com.ixnolor.android.core.application.util.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.ixnolor.android.application.R
import databinding.PlayerRecorderViewBinding
import app.rx2.SharedStream
import app.rx2.subscribeNext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.io.File
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import app.recorder.PlayerEventListener
import app.recorder.RecorderPresenter
import app.util.MiscUtils
import driver.Driver
import recorder.RecordingBlock

class PlayerRecorderView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), KoinComponent {

    /**
     * Resolved on first access and then cached. getOrNull gives null instead of throwing when no
     * RecorderPresenter is registered, so every use below goes through safe calls.
     */
    internal val viewModel: RecorderPresenter? by lazy { getKoin().getOrNull<RecorderPresenter>() }

    private val binding: PlayerRecorderViewBinding

    private val loaderDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.loader_on_light)

    /**
     * Replaced on each attach, because a disposed CompositeDisposable disposes anything added to
     * it later.
     */
    private var disposables = CompositeDisposable()

    val maxRecordingLength: Long
        get() = viewModel?.state?.maxDurationMs ?: 7200000L

    val minRecordingLength: Long
        get() = viewModel?.state?.recordingLengthMs ?: 5000L

    val mode: Mode
        get() = viewModel?.modeSubject?.value ?: Mode.NOT_SET

    val recordingOutputFile: File?
        get() {
            return viewModel?.getRecordedFile()
        }

    val currentRecordingFile: File?
        get() {
            return viewModel?.state?.recordedFile
        }

    val modeDriver: SharedStream<Mode>
        get() {
            // The fallback wraps an empty Observable, so subscribers get no modes.
            return viewModel?.modeObservable
                    ?: SharedStream(Observable.empty<Mode>())
        }

    val playerUpdatePeriod: Long

        get() {
            // The player period comes from fastUpdateIntervalMs and the recorder period from
            // slowUpdateIntervalMs. Both fall back to 100 ms.
            return viewModel?.state?.fastUpdateIntervalMs ?: 100L
        }

    val recorderUpdatePeriod: Long

        get() {
            return viewModel?.state?.slowUpdateIntervalMs ?: 100L
        }

    val trackDriver: SharedStream<Track>
        get() {
            return viewModel?.stateObservable
                    ?: SharedStream(Observable.empty<Track>())
        }

    private var onRecordingCompleteListener: ((File) -> Unit)? = null
    private var onRecordingStartedListener: (() -> Unit)? = null
    private var onRecordingDeletedListener: (() -> Unit)? = null

    private var onMinLengthReachedListener: (() -> Unit)? = null

    private var lastUpdateTime = 0L
    private var isPaused = false
    private var isMuted = false
    private var isLooping = false
    var isSeeking = false
    private var isLoaded = false

    init {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_player_recorder_view, this, false)

        // Inflating with attachToRoot false returns the layout's own root instead of this view,
        // which lets it be cast to ConstraintLayout below.
        addView(view)

        // A layout lacking any of these ids fails at construction, and the message names the
        // missing resource.
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(id))

        // The binding is built by hand, so the argument order must follow
        // PlayerRecorderViewBinding's constructor.
        binding = PlayerRecorderViewBinding(
                view as ConstraintLayout,
                requireView<CardView>(R.id.button_action),

                requireView<AppCompatImageView>(R.id.button_delete),
                requireView<AppCompatImageView>(R.id.image_view_helper),
                requireView<AppCompatImageView>(R.id.image_view_primary),
                requireView<SeekView>(R.id.seek_view),
                requireView<AppCompatTextView>(R.id.text_view_status),
                requireView<AppCompatTextView>(R.id.text_view_waveform_loading),
                requireView<WaveformView>(R.id.waveform_view)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Null when the view tree has no lifecycle owner, and then the click handler below does
        // nothing.
        val lifecycleScope = findViewTreeLifecycleOwner()?.lifecycleScope

        disposables.clear()
        disposables = CompositeDisposable()

        viewModel?.run {
            // The player is created once and kept in the view model's state
            state.player = state.player ?: ExoPlayer.Builder(this@PlayerRecorderView.context)
                    .build()
                    .also {
                        // The listener is added only when the player is first built, so
                        // re-attaching never registers a second one.
                        it.addListener(PlayerEventListener(it, this))
                    }

            // switchMap drops the previous mode's recorder-state stream on each mode change.
            // Entering PLAYER resumes playback, and any other mode clears isLoaded. The bare
            // subscribe ignores the emitted items, so this chain exists only for these side
            // effects.
            modeObservable
                    .switchMap { mode ->
                        if (mode == Mode.PLAYER) {
                            state.player?.play()
                        } else {
                            isLoaded = false
                        }
                        getRecorderStateDriver()
                    }
                    .subscribe()
                    .addTo(disposables)

            sourceObservable
                    .subscribeNext {
                        binding.textViewWaveformLoading.visibility = View.GONE
                        showState(it)
                    }
                    .addTo(disposables)

            // Recording start and stop events count only in RECORDER mode; other modes switch to
            // an empty stream. A stop with no recorded file in state fires no listener.
            modeObservable
                    .switchMap { mode ->
                        if (mode == Mode.RECORDER) {
                            recordingObservable
                        } else {
                            SharedStream(Observable.empty<Boolean>())
                        }
                    }
                    .subscribeNext { isRecording: Boolean ->
                        if (isRecording) {
                            onRecordingStartedListener?.invoke()
                        } else {
                            viewModel?.state?.recordedFile?.let { onRecordingCompleteListener?.invoke(it) }
                        }
                    }
                    .addTo(disposables)

            modeObservable
                    .subscribeNext { mode ->
                        binding.buttonDelete.visibility =
                                if (mode == Mode.PLAYER && state.recordedFile != null) View.VISIBLE else View.GONE
                    }
                    .addTo(disposables)

            amplitudesObservable
                    .subscribeNext {
                        // Amplitude states other than Ready leave the waveform unchanged.
                        if (it is RecorderPresenter.AmplitudeState.Ready) binding.waveformView.amplitudes = it.amplitudes
                    }
                    .addTo(disposables)
        }

        binding.buttonAction.setOnClickListener {
            lifecycleScope?.launch {
                // RecordingBlock is built with this view and called with the launched coroutine's
                // scope. The mode is read again afterwards for the player check.
                if (mode == Mode.RECORDER) RecordingBlock(this@PlayerRecorderView, null)(this)
                val player = viewModel?.state?.player

                if (player != null && mode == Mode.PLAYER) {
                    // True exactly when this click pauses a playing player.
                    isPaused = player.isPlaying
                    if (player.isPlaying) {
                        player.pause()
                    } else {
                        player.play()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Ends every subscription made on attach. The next attach creates a fresh composite.
        disposables.dispose()
        // Clearing the callback keeps the drawable from holding a reference to a view after
        // detach.
        loaderDrawable?.run { callback = null }

        super.onDetachedFromWindow()
    }

    fun setMaxRecordingLength(length: Long) {
        viewModel?.state?.maxDurationMs = length
    }

    fun setMinRecordingLength(length: Long) {
        viewModel?.state?.recordingLengthMs = length
    }

    fun setMode(mode: Mode) {
        if (mode == Mode.RECORDER) {
            // RECORDER needs RECORD_AUDIO already granted. Otherwise the status shows an error and
            // the presenter's mode stays as it was.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                binding.textViewStatus.text = context.getString(R.string.assignments_error_audio_permission)
                return
            }
        }

        viewModel?.setMode(mode)
    }

    fun setOnMinLengthReachedListener(listener: (() -> Unit)) {
        onMinLengthReachedListener = listener
    }

    /**
     * A File receiver lambda and a (File) -> Unit are the same function type in Kotlin, so it is
     * stored as is.
     */
    fun setOnRecordingCompleteListener(listener: (File.() -> Unit)) {
        onRecordingCompleteListener = listener
    }

    fun setOnRecordingDeletedListener(listener: (() -> Unit)) {
        onRecordingDeletedListener = listener
    }

    fun setOnRecordingStartedListener(listener: (() -> Unit)) {
        onRecordingStartedListener = listener
    }

    fun setPlayerUpdatePeriod(interval: Long) {
        viewModel?.state?.fastUpdateIntervalMs = interval
    }

    fun setRecorderUpdatePeriod(interval: Long) {
        viewModel?.state?.slowUpdateIntervalMs = interval
    }

    fun setTrack(url: String) {
        viewModel?.loadSource(Track.UriTrack(url))
    }

    /** The action button's image: Record, Stop while recording, Play or Pause a recording in the player. */
    private var actionImage = R.drawable.ic_recorder_record

    /** The recorder's state last shown. */
    private var shownState: RecorderPresenter.RecorderState = RecorderPresenter.RecorderState.Idle

    /**
     * Shows the recorder's state as its service reports it (each source state): the button's image changes with the state, the
     * status tells the time recorded while recording and the position in a recording in the player.
     */
    fun showState(state: RecorderPresenter.RecorderState = shownState) {
        // The default argument lets showState() redraw the last shown state.
        shownState = state
        // A Recorder state that is recording gives the stop image and the elapsed time. A Player
        // state gives pause while playing, otherwise play, with its position and duration.
        // Anything else, including a Recorder state that is not recording, gives the record image
        // and an empty status.
        val (image, status) = when {
            state is RecorderPresenter.RecorderState.Recorder && state.isRecording ->
                R.drawable.ic_recorder_stop to context.getString(R.string.player_recorder_recording, formatPosition(state.timeElapsed))
            state is RecorderPresenter.RecorderState.Player ->
                (if (state.isPlaying) R.drawable.ic_recorder_pause else R.drawable.ic_recorder_play) to
                    context.getString(R.string.player_recorder_player_position, formatPosition(state.position), formatPosition(state.duration))
            else -> R.drawable.ic_recorder_record to ""
        }
        // Animates only when the image changes, so repeated updates in one state, such as position
        // ticks, change just the text.
        if (image != actionImage) animateImageSwap(image, 1F)
        actionImage = image
        binding.textViewStatus.text = status
    }

    /**
     * The old drawable moves to the helper view at the primary's current scale, turns 180° and
     * shrinks to zero over 300 ms. Meanwhile the primary view shows the new image and grows from
     * zero to toScale.
     */
    fun animateImageSwap(toDrawable: Int, toScale: Float) {
        val currentDrawable = binding.imageViewPrimary.drawable

        binding.imageViewHelper.setImageDrawable(currentDrawable)
        binding.imageViewHelper
                .run {
                    this.visibility = View.VISIBLE
                    this.rotation = 0F
                    MiscUtils.setUniformScale(this, binding.imageViewPrimary.scaleX)
                    MiscUtils.setUniformScale(binding.imageViewPrimary, 0F)
                }

        binding.imageViewPrimary.setImageResource(toDrawable)

        binding.imageViewHelper.animate()
                .rotation(180F)
                .scaleY(0F)
                .scaleX(0F)
                .setDuration(300L)
                .withEndAction { binding.imageViewHelper.setImageDrawable(null) }

        binding.imageViewPrimary.animate()
                .scaleY(toScale)
                .scaleX(toScale)
                .setDuration(300L)
    }

    fun deleteRecording() {
        viewModel?.run {
            // Does nothing without a recorded file.
            state.recordedFile?.run {
                // Inside these run blocks this resolves to the presenter's setMode, so this view's
                // permission check is not applied.
                setMode(Mode.RECORDER)

                state.selectedSource = null
                state.recordedFile = null

                // The labelled receiver is the innermost run's File. It is deleted after the state
                // stops referring to it.
                this@run.delete()
            }
        }
    }

    fun getRecorderStateDriver(): SharedStream<Boolean> {
        return viewModel?.recordingObservable
                ?: SharedStream(Observable.empty<Boolean>())
    }

    /**
     * Writes the minimum, maximum and recorder update period in one call. The defaults match the
     * getters' fallbacks of 100, 5000 and 7200000 ms.
     */
    fun applyRecordingLimits(
            updatePeriod: Long = 100L,
            minLength: Long = 5000L,
            maxLength: Long = 2 * 60 * 60 * 1000L
    ) {
        viewModel?.state?.apply {
            recordingLengthMs = minLength
            maxDurationMs = maxLength
            slowUpdateIntervalMs = updatePeriod
        }

        var mode = viewModel?.modeSubject?.value ?: Mode.NOT_SET

        // Only a missing mode is changed, and it goes straight to the presenter without the
        // permission check.
        if (mode == Mode.NOT_SET) viewModel?.setMode(Mode.RECORDER)
    }

    enum class Mode {
        PLAYER,
        RECORDER,
        NOT_SET
    }

    sealed class Track {
        /**
         * Declared in the body, so it sits outside the data classes' equals. Two UriTracks with
         * the same url are equal whatever their lastPosition.
         */
        var lastPosition: Long? = null

        /**
         * NoTrack is a single object, so every use of it shares one lastPosition.
         */
        object NoTrack : Track()
        data class UriTrack(val url: String) : Track()

        data class FileTrack(val file: File) : Track()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * For 83456 ms this gives "01", "23" and "45", because the milliseconds "456" are shown as
         * hundredths.
         */
        fun PlayerRecorderView.formatPosition(position: Long): String {
            // Minutes are not capped at 59: 6000000 ms gives "100".
            val formattedMinutes = (position / 1000 / 60).padTwoDigits()
            val formattedSeconds = (position / 1000 % 60).padTwoDigits()
            val formattedRemaining = (position % 1000 / 10).padTwoDigits().take(2)

            return context.getString(R.string.player_recorder_recorder_position, formattedMinutes, formattedSeconds, formattedRemaining)
        }

        private fun Long.padTwoDigits(): String {
            // Adds a leading zero only to values below 10, so 7 becomes "07" and 45 stays "45".
            return if (this < 10L) "0$this" else "$this"
        }
    }
}
