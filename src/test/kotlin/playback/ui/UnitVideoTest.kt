package playback.ui

import android.net.Uri
import app.timer.UnitFragment.LifecycleEvent
import com.google.android.exoplayer2.C
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsJson
import android.app.Notification
import com.ixnolor.android.core.application.util.impl.AudioAndroidService
import host.UnitDownloadsOnStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import video.VideoArgs
import course.model.DownloadState

/**
 * The video page from the app's start: its player is prepared with the stand-in's video and captions, and the
 * captions button and the sync timer's seek limit act on it; a downloaded audio unit plays on in the background
 * through the audio service. (No decoder renders frames under Robolectric.)
 */
@RunWith(RobolectricTestRunner::class)
class UnitVideoTest : UnitDownloadsOnStandIn() {

    private val pages = mutableListOf<UnitVideoFragment>()

    /** The pages' players stop with the test, as with the process: a player left running posts its errors to the next test's start. */
    @After
    fun releaseThePlayers() = pages.forEach { it.player?.release() }

    private fun MainActivity.show(page: UnitVideoFragment): UnitVideoFragment {
        pages += page
        page.recordLifecycleEvent(LifecycleEvent.DISPLAY)
        supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { page.player != null }
        return page
    }

    @Test
    fun captionsAreOfferedAndTurnedOffTheSpeedIsPickedAndTheSyncTimerHoldsSeekingBack() {
        signIn()
        val activity = start()
        val captions = CaptionsJson().apply {
            available = true
            entries = mutableListOf(CaptionsEntryJson().apply { url = "http://127.0.0.1:${server.port}/content/intro.vtt"; lang = "en"; label = "English" })
        }
        val media = Uri.parse("http://127.0.0.1:${server.port}/content/intro.mp4")
        val page = activity.show(UnitVideoFragment.newInstance(VideoArgs.Media(media, "", false, captions, false, true, false, false, "Intro", null)))
        val player = page.player!!
        assertEquals(media, player.currentMediaItem!!.localConfiguration!!.uri)
        // its subtitles are a text track of the prepared player, on at first; the captions button turns them off
        assertTrue(waitFor { player.currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.getTrackFormat(0).id == "caption-1-en" } })
        assertTrue(page.isSubtitleEnabled())
        assertEquals(listOf(0), player.trackSelectionParameters.overrides.values.single().trackIndices)
        activity.tap(R.id.button_subtitle)
        assertEquals(false, page.isSubtitleEnabled())
        assertEquals(emptyList<Int>(), player.trackSelectionParameters.overrides.values.single().trackIndices)
        // the speed menu opens from its button, its options moved up inside the menu where a user taps them; the 1.5x option sets the player's speed
        activity.tap(R.id.main_button)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val option = activity.findViewById<android.view.View>(R.id.speed_option_1_50)
        assertTrue("the option shows in its menu", option.isShown && option.translationY < 0 && option.top + option.translationY >= 0)
        activity.tap(R.id.speed_option_1_50)
        assertEquals(1.5f, player.playbackParameters.speed)

        // nothing watched yet: the sync timer lets no seek go ahead of the allowed 0 s
        player.seekTo(3_000)
        waitFor { true }
        assertEquals(0L, page.unitState.playback.position)
        assertTrue(player.currentPosition < 1_000)
    }

    @Test
    fun aDownloadedAudioUnitPlaysOnThroughTheAudioServiceWhenItsPageIsLeft() {
        signIn()
        val activity = start()
        val page = activity.open(104, download(104)!!) as UnitVideoFragment
        waitFor { page.player != null }
        val player = page.player!!
        val file = player.currentMediaItem!!.localConfiguration!!.uri
        player.play()
        activity.supportFragmentManager.beginTransaction().remove(page).commitNow()

        // the page hands the playing audio to the audio service, which plays it with its notification
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(AudioAndroidService::class.java.name, intent.component!!.className)
        assertEquals(file, intent.data)
        assertEquals(false, player.playWhenReady)
        val service = Robolectric.buildService(AudioAndroidService::class.java, intent).create().startCommand(0, 1)
        assertTrue(waitFor { shadowOf(service.get()).lastForegroundNotification != null })
        assertEquals("Listening", shadowOf(service.get()).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        service.destroy()
    }

    @Test
    fun aHostedVideoUnitsPageGetsItsFileFromTheHostsPlayerConfig() {
        signIn()
        val activity = start()
        // unit 122 (vimeo) names only its player's address: its download looks up the host's config (here the
        // stand-in's), and its page plays the file that config names
        val status = download(122)!!
        assertEquals(DownloadState.completed, status.getStatus())
        val page = (activity.open(122, status) as UnitVideoFragment).also { pages += it }
        waitFor { page.player != null }
        assertEquals(Uri.parse("http://127.0.0.1:${server.port}/content/intro.mp4"), page.player!!.currentMediaItem!!.localConfiguration!!.uri)
    }
}
