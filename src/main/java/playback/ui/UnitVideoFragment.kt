/*
 * Plays a unit's video or audio in an ExoPlayer that is kept in the view model's playback state,
 * so the player, position, speed, caption choice and full-screen flag outlive the fragment's view.
 * onViewCreated builds the player once from the params, merging any srt or vtt caption files in as
 * side tracks, or re-attaches its listener to the existing player. It then wires the full-screen
 * button, the speed menu and the caption toggle. The player listener drives autoplay, turns on the
 * first caption when tracks arrive, reports errors and, while the sync timer runs, pulls seeks
 * back to the allowed seconds. Full screen moves the player view and both controllers into an
 * overlay and back; onStop leaves full screen without clearing the flag so that onStart can
 * restore it, and also hands a playing audio unit to a background service.
 */
package playback.ui

import app.util.hideAnimated
import app.util.removeFromParent
import app.util.showAnimated
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryJson
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import binding.FragmentUnitVideoAndAudioBinding
import binding.ToolbarSyncVideoTimerBinding
import app.timer.UnitFragment as BaseUnitFragment
import app.util2.Logger
import app.util2.regexGroup
import io.reactivex.rxjava3.kotlin.addTo
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import android.content.Intent
import com.ixnolor.android.core.application.util.impl.AudioAndroidService
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import course.model.CaptionsEntry
import course.model.CompletionStatus
import app.util3.captionTrackId
import app.ui.OptionSelector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rx2.withDefaultValue
import unit2.TimerToolbar

class UnitVideoFragment : BaseUnitFragment(R.layout.fragment_unit_video_and_audio) {
    val binding: FragmentUnitVideoAndAudioBinding by FragmentViewBindingDelegate(
        this,
        FragmentUnitVideoAndAudioBinding::bind
    )

    /**
     * Called with each player error before the error is logged; when it is null, errors are only
     * logged.
     */
    var errorListener: ((PlaybackException) -> Unit)? = null
    lateinit var subtitleSelector: OptionSelector.Selection<CaptionsEntry>
    /**
     * Whether the sync timer view is already set as the timer's custom view; onSuspend and
     * markCompleted clear it so the next updateProgress sets the view again.
     */
    private var syncTimerShown = false
    /**
     * Inflated once per fragment on first use and then reused by every updateProgress call.
     */
    val syncTimerBinding: ToolbarSyncVideoTimerBinding by lazy {
        ToolbarSyncVideoTimerBinding.inflate(layoutInflater)
    }
    override val unitState: UnitVideoViewModel by viewModel()
    val logger: Logger by inject()
    private val optionSelector: OptionSelector by inject()
    /**
     * animateSpeedOptions and onViewCreated walk this list in this order.
     */
    private val speedOptions = listOf(
        PlaybackSpeedOption(R.id.speed_option_0_50, R.dimen.speed_option_0_50_margin, 0.5f),
        PlaybackSpeedOption(R.id.speed_option_1_00, R.dimen.speed_option_1_00_margin, 1.0f),
        PlaybackSpeedOption(R.id.speed_option_1_25, R.dimen.speed_option_1_25_margin, 1.25f),
        PlaybackSpeedOption(R.id.speed_option_1_50, R.dimen.speed_option_1_50_margin, 1.5f),
        PlaybackSpeedOption(R.id.speed_option_2_00, R.dimen.speed_option_2_00_margin, 2.0f)
    )
    /**
     * Its duration is overwritten on each animateSpeedOptions call, and is 0 when the change is
     * not animated; updateSpeedLabel is passed in as updateLabel.
     */
    private val speedOptionsAnimator: SpeedMenuInitializer by lazy {
        SpeedMenuInitializer(
            duration = resources.getInteger(R.integer.playback_speed_controller_options_appearance_duration),
            updateLabel = this::updateSpeedLabel
        )
    }
    /**
     * Carries the controller visibility from controllerVisibilityListener to the subscription in
     * onViewCreated, which shows or hides the speed and caption controllers to match it.
     */
    private val visibilitySubject = BehaviorSubject.create<Int>()
    /**
     * Set to false only when onViewCreated builds a new player, so onTracksChanged turns captions
     * on at most once per player.
     */
    private var subtitlesApplied: Boolean = true

    private val controllerVisibilityListener =
        StyledPlayerView.ControllerVisibilityListener { visibility ->
            visibilitySubject.onNext(visibility)
        }

    /**
     * Added in onViewCreated and removed in onDestroying; because the player lives in the view
     * model, this object must not stay registered after the fragment goes away.
     */
    private val subtitleListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            updateUnitState()
            // The state is read after updateUnitState has run, and it is consumed before autoplay
            // is tried.
            if (unitState.state == 2) {
                unitState.consumeState()
                if (shouldAutoResume()) startPlayback()
            }
        }

        override fun onTracksChanged(tracksInfo: Tracks) {
            // Turns on the first real caption once a new player reports its tracks. That is
            // captionsEntries[0], not the off option at captionsList[0]. It does nothing if the
            // saved choice already has subtitles on.
            if (!subtitlesApplied && hasCaptions() && !isSubtitleEnabled()) {
                selectSubtitleTrack(true, captionsEntries[0])
                subtitlesApplied = true
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            errorListener?.invoke(error)
            logger.exception(error, "ExoPlayer error")
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // While the sync timer runs, seeking can't go past the allowed seconds
            if (isSyncTimerActive()) {
                // Positions are truncated to whole seconds. With allowedSeconds 90, a seek to 90
                // 900 ms gives 90 and is kept. A seek to 125 400 ms gives 125 and is pulled back
                // to 90 000 ms. The pull-back seek raises another discontinuity, which then passes
                // the check and stores 90 000.
                val seconds = (newPosition.positionMs / 1000).toInt()
                if (seconds > unitState.allowedSeconds) {
                    val targetPos = unitState.allowedSeconds * 1000L
                    unitState.playback.player?.seekTo(targetPos)
                    unitState.playback.position = targetPos
                } else unitState.playback.position = newPosition.positionMs
            }
        }
    }

    /**
     * Sets the flag first. It then moves the player view, the speed controller and the subtitle
     * controller into a new ConstraintLayout that MainActivity shows as an overlay; exitFullScreen
     * moves them back.
     */
    fun enterFullScreen() {
        unitState.playback.isFullscreen = true
        val context = context
        // Without a context no wrapper is built, and showOverlay receives null.
        val fullScreenWrapper: ViewGroup? = if (context == null) null else ConstraintLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Each view is detached before addView because Android rejects a child that already
            // has a parent. MATCH_PARENT replaces the 0, match-constraint size that exitFullScreen
            // sets.
            binding.playerView.let { playerView ->
                playerView.removeFromParent()
                (playerView.layoutParams as? ConstraintLayout.LayoutParams)?.width =
                    ViewGroup.LayoutParams.MATCH_PARENT
                (playerView.layoutParams as? ConstraintLayout.LayoutParams)?.height =
                    ViewGroup.LayoutParams.MATCH_PARENT
                // The icon flips to the exit icon; exitFullScreen sets the enter icon back.
                playerView.findViewById<ImageButton>(R.id.custom_fullscreen_button)
                    ?.setImageResource(R.drawable.ic_fullscreen_exit)
                addView(playerView)
            }
            binding.playbackSpeedController.root.let { speedController ->
                speedController.removeFromParent()
                addView(speedController)
                (speedController.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                    speedController.resources.getDimensionPixelSize(
                        R.dimen.playback_speed_controller_full_screen_bottom_margin
                    )
                // After the move, the menu state and label are re-applied without animation, just
                // before the controller draws, from the values kept in playback.
                speedController.doOnPreDraw {
                    animateSpeedOptions(unitState.playback.speedOptionsVisible, false)
                    updateSpeedLabel(unitState.playback.playbackSpeed)
                }
            }

            // The subtitle controller gets the same full-screen bottom margin as the speed
            // controller.
            binding.subtitleController.root.let { subtitleController ->
                subtitleController.removeFromParent()
                addView(subtitleController)
                (subtitleController.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                    subtitleController.resources.getDimensionPixelSize(
                        R.dimen.playback_speed_controller_full_screen_bottom_margin
                    )
            }
        }
        (activity as? MainActivity)?.showOverlay(fullScreenWrapper, true)
    }

    /**
     * When resetState is false, as from onStop, isFullscreen stays true so that onStart re-enters
     * full screen. When it is true, as from the button or back, full screen ends for good.
     */
    fun exitFullScreen(resetState: Boolean) {
        if (resetState) {
            unitState.playback.isFullscreen = false
        }
        (activity as? MainActivity)?.showOverlay(null, false)
        // A width and height of 0 make the player view fill its constraints again inside
        // binding.root, undoing the MATCH_PARENT set by enterFullScreen.
        binding.playerView.apply {
            removeFromParent()
            (layoutParams as? ConstraintLayout.LayoutParams)?.width = 0
            (layoutParams as? ConstraintLayout.LayoutParams)?.height = 0
            findViewById<ImageButton>(R.id.custom_fullscreen_button)
                ?.setImageResource(R.drawable.ic_exo_custom_fullscreen_enter)
            binding.root.addView(this)
        }
        binding.playbackSpeedController.root.apply {
            removeFromParent()
            binding.root.addView(this)
            (layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                resources.getDimensionPixelSize(R.dimen.spacing_xlarge)
            // As in enterFullScreen, the menu state and label are restored without animation after
            // the move.
            doOnPreDraw {
                animateSpeedOptions(unitState.playback.speedOptionsVisible, false)
                updateSpeedLabel(unitState.playback.playbackSpeed)
            }
        }
        binding.subtitleController.root.let { view ->
            view.removeFromParent()
            binding.root.addView(view)
            (view.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                view.resources.getDimensionPixelSize(R.dimen.spacing_xlarge)
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        // The speed is stored first, so it survives a new player or a new view. Only the speed
        // changes; the pitch is carried over from the current parameters.
        unitState.playback.playbackSpeed = speed
        player?.run { setPlaybackParameters(PlaybackParameters(speed, playbackParameters.pitch)) }
    }

    /**
     * Leaving the unit does several things. It rewinds and stops the player and clears the
     * autoplay guard. If there is progress, it resets it to zero and saves it. It also hides the
     * timer and returns the speed to 1x with the default label.
     */
    override fun onSuspend() {
        super.onSuspend()
        unitState.playback.wasPlayed = false
        player?.seekTo(0L)
        player?.stop()
        binding.playerView.hideController()
        val viewModel = unitState
        if (viewModel.hasProgress()) {
            viewModel.elapsedTime = 0L
            viewModel.playback.position = 0L
            viewModel.saveProgress()
        }
        timer?.hide()
        syncTimerShown = false
        setPlaybackSpeed(1F)
        updateSpeedLabel(1F)
    }

    override fun onDisplay() {
        super.onDisplay()
        if (shouldAutoResume()) {
            // Only STATE_READY and STATE_ENDED start playback; any other state prepares the player.
            when (player?.playbackState) {
                Player.STATE_READY, Player.STATE_ENDED -> startPlayback()
                else -> player?.prepare()
            }
        }
    }

    fun shouldAutoResume(): Boolean {
        // wasPlayed is cleared in onSuspend, so autoplay can happen again after each suspend.
        return (unitState.playback.params?.autoPlay == true) && !unitState.playback.wasPlayed
    }

    override fun onDestroying() {
        super.onDestroying()
        player?.removeListener(subtitleListener)
    }

    override fun markCompleted() {
        super.markCompleted()
        timer?.hide()
        syncTimerShown = false
    }

    fun startPlayback() {
        player?.play()
        // With no view there is no binding, so the controller is left alone. A locked unit hides
        // the controller here, since its show timeout of 0 disables auto-hide.
        if (view != null) if (isFullscreenLocked()) {
            binding.playerView.hideController()
        } else binding.playerView.showController()
    }

    /**
     * With the sync timer active, the toolbar title is hidden and the sync timer view takes its
     * place. The bar is set to 100 minus progress as a percent of total. For example, progress 30
     * of total 120 gives 100 - 3000 / 120 = 100 - 25 = 75.
     */
    override fun updateProgress(timer: TimerToolbar, progress: Int, total: Int) {
        if (!isSyncTimerActive()) return super.updateProgress(timer, progress, total)
        timer.setTitleVisible(false)
        if (!syncTimerShown) {
            timer.setCustomView(syncTimerBinding.root)
            syncTimerShown = true
        }
        syncTimerBinding.textCompletes.text = getString(R.string.test_time_completes_in)
            .format(formatTime(progress))
        syncTimerBinding.progressCompletes.progress = 100 - (progress * 100 / total)
    }

    /**
     * A null courseUnit or status counts as not completed. The timer is therefore active whenever
     * syncTimerEnabled is true and the status is anything but completed.
     */
    fun isSyncTimerActive(): Boolean {
        val status = unitState.courseUnit?.completionStatus
        return status != CompletionStatus.completed && unitState.playback.params?.syncTimerEnabled == true
    }

    override fun onResume() {
        super.onResume()
        // Shows the timer again with its title hidden whenever the view model reports a running
        // timer.
        if (unitState.isTimerActive) timer?.run {
            setTitleVisible(false)
            show()
        }
    }

    /**
     * Holds only the caption entries from params, without the off option that onViewCreated puts
     * in captionsList; it is empty when params or captions are null.
     */
    val captionsEntries: List<CaptionsEntry>
        get() = unitState.playback.params?.captions?.toList()
            ?: emptyList()

    /**
     * Needs both the enabled flag and at least one entry; every caption control in this fragment
     * is gated on this check.
     */
    fun hasCaptions(): Boolean =
        unitState.playback.params?.captions?.enabled == true && captionsEntries.isNotEmpty()

    fun isSpeedControllerEnabled(): Boolean =
        unitState.playback.params?.speedControllerEnabled == true

    fun isFullscreenLocked(): Boolean =
        unitState.playback.params?.fullscreenLocked ?: false

    fun isFullscreen(): Boolean = unitState.playback.isFullscreen

    val player: ExoPlayer?
        get() = unitState.playback.player

    /** The unit's bottom bar, which shows the timer. */
    val timer: TimerToolbar?
        get() = findUnitView()

    /**
     * Kept in playback, so it survives view recreation. onViewCreated refills it with the off
     * option at index 0 followed by captionsEntries.
     */
    val captionsList: MutableList<CaptionsEntry>
        get() = unitState.playback.captions

    fun isSubtitleEnabled(): Boolean {
        return unitState.playback.subtitlesEnabled
    }

    /**
     * The choice is recorded in the button and playback state before the player is touched, so
     * both update even when the track lookup below returns early.
     */
    fun selectSubtitleTrack(isEnabled: Boolean, entry: CaptionsEntry?) {
        binding.subtitleController.buttonSubtitle.isChecked = isEnabled
        val index = captionsList.indexOf(entry)
        // A null entry, or one not in captionsList, is stored as index 0, the off option.
        // captionsEntries[0] sits at index 1 in captionsList.
        unitState.playback.selectedCaptionIndex = if (index < 0) 0 else index
        unitState.playback.subtitlesEnabled = isEnabled
        // The id is computed the same way onViewCreated set it on each subtitle source through
        // setTrackId, so it matches the Format id of that source's track.
        val trackId = entry?.let { captionTrackId(captionsList, it) }
        // Returns quietly when there is no player or when its selector is not a
        // DefaultTrackSelector.
        val trackSelector = player?.trackSelector as? DefaultTrackSelector ?: return
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (mappedTrackInfo == null) {
            logger.error("Subtitles error -> Current mapped track info is null!")
            return
        }
        // C.TRACK_TYPE_TEXT is the text track type
        var rendererIndex = -1
        // Only the first renderer of the text type is used.
        for (index in 0 until mappedTrackInfo.rendererCount) {
            if (mappedTrackInfo.getRendererType(index) == C.TRACK_TYPE_TEXT) {
                rendererIndex = index
                break
            }
        }
        if (rendererIndex < 0) {
            logger.error("Subtitles error -> Subtitles (text) renderer not found!")
            return
        }
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        if (trackGroups.length == 0) {
            logger.error("Subtitles error -> Subtitles track group not found!")
            return
        }
        // If no format id matches, for example when trackId is null, group 0 track 0 is used.
        var trackGroupIndex = 0
        var trackIndex = 0
        search@ for (groupIndex in 0 until trackGroups.length) {
            val trackCount = trackGroups.get(groupIndex).length
            for (index in 0 until trackCount) {
                if (trackGroups.get(groupIndex).getFormat(index).id == trackId) {
                    trackGroupIndex = groupIndex
                    trackIndex = index
                    break@search
                }
            }
        }
        // An enabled override selects the one track found. An override with an empty index list
        // selects nothing from that group, which turns captions off.
        val selectionOverride: TrackSelectionOverride =
            if (isEnabled) TrackSelectionOverride(
                trackGroups.get(trackGroupIndex),
                listOf(trackIndex)
            )
            else TrackSelectionOverride(trackGroups.get(trackGroupIndex),
                listOf())
        // The builder starts from the current parameters, and its overrides are replaced with this
        // one only.
        trackSelector.setParameters(trackSelector.buildUponParameters().clearOverrides().addOverride(selectionOverride))
        logger.debug("Subtitles -> Subtitles track ${if (isEnabled) "enabled" else "disabled"}! - " +
                "Group index: $trackGroupIndex, Track Index: $trackIndex, " +
                "Track ID: $trackId")
    }

    /**
     * Runs on each view creation. The player is built only when playback holds none, and is reused
     * after that.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // captionsList is cleared and rebuilt so that repeated view creation does not stack
        // entries; the off option goes in at index 0.
        if (hasCaptions()) {
            captionsList.clear()
            captionsList.addAll(captionsEntries)
            captionsList.add(
                0, CaptionsEntryJson().apply {
                    language = getString(R.string.captions_off_option)
                    id = 0
                    videoUnitId = ""
                    format = ""
                }
            )
        }
        if (player == null) {
            // A fresh player has no caption applied yet, so onTracksChanged may turn on the first
            // caption.
            subtitlesApplied = false
            val url = unitState.playback.params?.uri
            if (url != null) {
                val context = context
                if (context != null) {
                    val exoPlayer = ExoPlayer.Builder(context).build()
                    val playerImpl = exoPlayer
                    // Passing true lets the player handle audio focus for media playback.
                    playerImpl.setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true)
                    unitState.playback.player = exoPlayer
                    player?.addListener(subtitleListener)
                    binding.playerView.setPlayer(player)
                    binding.playerView.setControllerAutoShow(true)
                    // A locked unit keeps its controller up: touches do not hide it, and a timeout
                    // of 0 disables auto-hide. Otherwise the controller hides after 4000 ms.
                    binding.playerView.setControllerHideOnTouch(!isFullscreenLocked())
                    binding.playerView.setControllerShowTimeoutMs(if (isFullscreenLocked()) 0 else 4000)
                    val entries = captionsEntries
                    val dataSourceFactory = DefaultDataSource.Factory(context)
                    val mediaItem = MediaItem.fromUri(url)
                    val progressiveMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                        .createMediaSource(mediaItem)
                    // Each caption that has a URL and a known format becomes a side-loaded text
                    // source merged with the main media. When none qualify, the main source plays
                    // alone.
                    val mediaSource: MediaSource = if (!entries.isEmpty()) {
                        val subtitleSources = ArrayList<MediaSource>()
                        for (entry in entries) {
                            val subtitleUrl = entry.url ?: continue
                            // The pattern captures the alphanumeric run after the last dot. For a
                            // URL ending in en.vtt, group 1 is vtt, which maps to text/vtt.
                            val extension = regexGroup(
                                subtitleUrl,
                                "\\.(?=[^.]*$)([A-Za-z0-9]+)",
                                1,
                                setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
                            )
                            logger.log("Subtitles file extension -> $extension", null)
                            // Only srt and vtt map to a MIME type; any other result skips the
                            // entry.
                            val mimeType = when (extension) {
                                "srt" -> "application/x-subrip"
                                "vtt" -> "text/vtt"
                                else -> null
                            } ?: continue
                            val language = entry.language
                            val label = entry.label
                            val subtitleUri = Uri.parse(subtitleUrl)
                            val configurationBuilder = MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                            configurationBuilder.setMimeType(mimeType)
                            if (language != null) {
                                configurationBuilder.setLanguage(language)
                            }
                            if (label != null) {
                                configurationBuilder.setLabel(label)
                            }
                            // This id lets selectSubtitleTrack find the caption's format later
                            // through the same captionTrackId call.
                            val trackId = captionTrackId(captionsList, entry)
                            val subtitleConfiguration = configurationBuilder.build()
                            // Load errors are treated as end of stream, so a failing caption file
                            // leaves the main media playing; the duration is left unset.
                            subtitleSources.add(
                                SingleSampleMediaSource.Factory(dataSourceFactory)
                                    .setTrackId(trackId)
                                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                                    .setTreatLoadErrorsAsEndOfStream(true)
                                    .createMediaSource(subtitleConfiguration, C.TIME_UNSET)
                            )
                        }
                        if (subtitleSources.size != 0) {
                            MergingMediaSource(progressiveMediaSource, *subtitleSources.toTypedArray())
                        } else {
                            progressiveMediaSource
                        }
                    } else {
                        progressiveMediaSource
                    }
                    val mediaSources = listOf(mediaSource)
                    // Passing true resets playback to the start of the media.
                    playerImpl.setMediaSources(mediaSources, true)
                    playerImpl.prepare()
                }
            }
        } else {
            // An existing player keeps its state across view recreation. The listener is removed
            // before it is added, so this fragment's listener is never registered twice.
            player?.removeListener(subtitleListener)
            player?.addListener(subtitleListener)
        }
        val fullScreenButton: ImageButton =
            binding.playerView.findViewById(R.id.custom_fullscreen_button)
        // Locked units hide the full-screen toggle.
        fullScreenButton.visibility = if (isFullscreenLocked()) View.GONE else View.VISIBLE
        fullScreenButton.setOnClickListener {
            if (isFullscreen()) exitFullScreen(true) else enterFullScreen()
        }
        // The speed controller sits further from the end edge when the caption controller is
        // shown; otherwise it uses the standard spacing.
        binding.playbackSpeedController.root.let { playbackSpeedController ->
            playbackSpeedController.visibility =
                if (isSpeedControllerEnabled()) View.VISIBLE else View.GONE
            (playbackSpeedController.layoutParams as? ConstraintLayout.LayoutParams)?.marginEnd =
                playbackSpeedController.resources.getDimensionPixelSize(
                    if (hasCaptions()) R.dimen.playback_speed_controller_margin_end
                    else R.dimen.spacing_xlarge
                )
            // Click handlers are set only when the controller is enabled. The main button toggles
            // the menu, and each option button sets its speed and updates the label.
            if (isSpeedControllerEnabled()) {
                binding.playbackSpeedController.mainButton.setOnClickListener { animateSpeedOptions() }
                for (option in speedOptions) {
                    binding.playbackSpeedController.root.findViewById<View>(option.buttonResId).setOnClickListener {
                        this@UnitVideoFragment.setPlaybackSpeed(option.speed)
                        this@UnitVideoFragment.updateSpeedLabel(option.speed)
                    }
                }
            }
        }
        binding.subtitleController.root.visibility = if (hasCaptions()) View.VISIBLE else View.GONE
        if (hasCaptions()) {
            // The toggle switches between off and the first real caption, using the checked state
            // the button has after the click.
            binding.subtitleController.buttonSubtitle.setOnClickListener {
                selectSubtitleTrack(
                    binding.subtitleController.buttonSubtitle.isChecked,
                    captionsEntries.firstOrNull()
                )
            }
        }
        (binding.playerView.subtitleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            resources.getDimensionPixelSize(R.dimen.spacing_large)
        // In full screen, enterFullScreen (called from onStart) restores the menu and label
        // instead.
        if (!isFullscreen()) {
            binding.playbackSpeedController.root.doOnPreDraw {
                animateSpeedOptions(unitState.playback.speedOptionsVisible, false)
                updateSpeedLabel(unitState.playback.playbackSpeed)
            }
        }
        // 0 equals View.VISIBLE. Each controller visibility change shows or hides the two
        // controllers along with it, gated by their enabled checks, and the subscription is
        // disposed through disposables.
        withDefaultValue(visibilitySubject.hide(), 0).subscribe { visibility ->
            binding.playbackSpeedController.root.isVisible =
                isSpeedControllerEnabled() && visibility == View.VISIBLE
            binding.subtitleController.root.isVisible =
                hasCaptions() && visibility == View.VISIBLE
        }.addTo(disposables)
        binding.root.setOnClickListener { hidePlayerControllerIfFullscreen() }
    }

    /**
     * Reattaches the stored player and the visibility listener that onStop detached, and re-enters
     * full screen if the flag survived onStop.
     */
    override fun onStart() {
        super.onStart()
        binding.playerView.setPlayer(player)
        binding.playerView.setControllerVisibilityListener(controllerVisibilityListener)
        if (isFullscreen()) enterFullScreen()
    }

    override fun onStop() {
        super.onStop()
        // exitFullScreen(false) takes down the overlay but keeps the flag set.
        if (isFullscreen()) exitFullScreen(false)
        binding.playerView.setControllerVisibilityListener(null as StyledPlayerView.ControllerVisibilityListener?)
        binding.playerView.setPlayer(null)
        // An audio unit that is playing goes on in the background: the audio service plays it on from here, with its
        // notification.
        val params = unitState.playback.params
        val current = player
        // The service gets the uri as its data and the position, title and image as extras, so it
        // can go on from where the player stopped.
        if (params?.isAudio == true && current?.playWhenReady == true) {
            requireContext().startService(Intent(requireContext(), AudioAndroidService::class.java).setData(params.uri)
                .putExtra("POSITION", current.currentPosition).putExtra("TITLE", params.title).putExtra("IMAGE", params.image))
            current.pause()
        }
    }

    fun hidePlayerControllerIfFullscreen() {
        if (isFullscreen()) binding.playerView.hideController()
    }

    /**
     * By default this toggles the menu. The new state is saved in playback first, so later
     * re-layouts can restore it with animate set to false.
     */
    fun animateSpeedOptions(
        isVisible: Boolean = !unitState.playback.speedOptionsVisible,
        animate: Boolean = true
    ) {
        unitState.playback.speedOptionsVisible = isVisible
        val initializer = speedOptionsAnimator.apply {
            duration = if (animate) resources.getInteger(
                R.integer.playback_speed_controller_options_appearance_duration
            ) else 0
        }
        // 1 shows the options, 2 hides them
        val action = if (isVisible) 1 else 2
        for (option in speedOptions) {
            val view = binding.playbackSpeedController.root.findViewById<View?>(option.buttonResId)
            val dimension = resources.getDimensionPixelSize(option.marginResId)
            if (view == null) continue
            // With a margin resource of 40 px, showing animates from 20 to 40 and fades from 0 to
            // 1; hiding animates from 40 to 0 and fades from 1 to 0.
            val (from, to) =
                if (action == 1) dimension / 2 to dimension else dimension to 0
            // The show curve has a second control point with y above 1, so it overshoots before
            // settling; the hide curve does not.
            val interpolator = if (action == 1) {
                PathInterpolator(0.4F, 0.2F, 0.0F, 1.3F)
            } else PathInterpolator(0.4F, 0.2F, 0.0F, 1.0F)
            val viewSizeAnimator = ValueAnimator.ofInt(from, to).apply {
                this@apply.interpolator = interpolator
                this@apply.duration = initializer.duration.toLong()
                // The size update listener gets the shared initializer and the view; the start and
                // end listeners get the action and the view.
                addUpdateListener(SpeedOptionUpdateListener(initializer, view))
                addListener(SpeedOptionStartListener(action, view))
                addListener(SpeedOptionEndListener(action, view))
            }
            val viewAlphaAnimator = ValueAnimator.ofFloat(
                if (action == 1) 0F else 1F,
                if (action == 1) 1F else 0F
            ).apply {
                duration = initializer.duration.toLong()
                addUpdateListener {
                    view.alpha = it.animatedValue as Float
                }
            }
            // Size and alpha run together. Each option gets its own set, so all options animate at
            // the same time.
            AnimatorSet().apply {
                playTogether(viewSizeAnimator, viewAlphaAnimator)
            }.run(AnimatorSet::start)
        }
    }

    /**
     * At 1x the label shows the default icon instead of text. Any other speed is shown as text,
     * for example 1.25f gives x 1.25 and 2.0f gives x 2.0, with a 200 ms cross-fade.
     */
    @SuppressLint("SetTextI18n")
    fun updateSpeedLabel(speed: Float) {
        binding.playbackSpeedController.apply {
            if (speed == 1F) {
                selectedSpeedTextView.hideAnimated(200L)
                defaultSpeedImageView.showAnimated(200L)
            } else {
                selectedSpeedTextView.text = "x $speed"
                selectedSpeedTextView.showAnimated(200L)
                defaultSpeedImageView.hideAnimated(200L)
            }
        }
    }

    /**
     * In full screen, back leaves full screen and returns false instead of calling the base
     * handler.
     */
    override fun onBackPressed(): Boolean =
        if (isFullscreen()) {
            exitFullScreen(true)
            false
        } else super.onBackPressed()

    override fun refresh() {}

    companion object {
        /**
         * The params are not stored in the fragment's arguments; they reach the view model only
         * when setup is invoked.
         */
        fun newInstance(params: UnitVideoViewModel.Params): UnitVideoFragment {
            val fragment = UnitVideoFragment()
            fragment.setup = { fragment.unitState.playback.params = params }
            return fragment
        }
    }

    /**
     * One speed menu entry: its button id, the margin dimension its button animates to, and the
     * speed it sets.
     */
    data class PlaybackSpeedOption(val buttonResId: Int, val marginResId: Int, val speed: Float)
}
