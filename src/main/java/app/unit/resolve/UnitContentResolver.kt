/*
 * Turns a course unit and its downloaded item into the fragment that shows it, or into a message
 * fragment when it can't be shown. resolve() is the entry point. It takes one of two paths: when
 * the course has a valid URL, it opens the compatibility-mode URL online, using SCORM for SCORM
 * content and the content loader for anything else. Otherwise it dispatches on the content type.
 * In that case the item's local path, the course settings and the source markup pick the player,
 * and the helper server supplies the URL the local content is served from. Each error method wraps
 * a localized string, or an access-state message, in a UnitInfoMessageFragment.
 */
package app.unit.resolve

import access.CourseAccessReason
import app.access.UnitAccessStatusHelper
import android.content.Context
import android.net.Uri
import androidx.fragment.app.r0_2
import assignment.AssignmentViewModel
import assignment.ContentAssignFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsJson
import contentloader.ContentLoaderFragment
import contentloader.ContentLoaderViewModel
import courses.CourseInfo
import fullscreen.FullscreenSupport
import app.ilt.grade.UnitIltFragment
import app.ilt.grade.UnitSessionsViewModel
import unit.info.UnitInfoMessageFragment
import json.JsonProvider
import course.model.AccessState
import course.model.AvailabilityDelay
import course.model.CompletionStatus
import course.model.ContentType
import course.model.Course
import model.PlayerImpl
import unit.pdf.UnitPdfFragment
import unit.pdf.UnitViewModel
import unit.pdf.newInstance
import scorm.ScormArgs
import scorm.ScormFragment
import unitapi.UnitResolver
import app.timer.SimpleUnitFragment
import app.timer.UnitFragment
import unitflags.hasValidUrl
import unitflags.isVideoTimeOn
import app.unittest.UnitTestBeginEndFragment
import unitutils.getContentType
import unitutils.getSource
import unitutils.isBlank
import unitutils.isHiddenFromLearner
import unitutils.getId
import unitutils.getName
import unitutils.getCompletionStatus
import unitutils.getLocalPath
import unitutils.getCaptionsJson
import unitutils.getSettings
import unitutils.getViewTracking
import unitutils.getUbcViewingReport
import unitutils.getUrl
import unitutils.getAvailableFrom
import unitutils.getAvailabilityDelay
import unitutils.units
import unitutils.setEntries
import unitutils.getCompatibilityMode
import unitutils.getScorm
import unitutils.getCourseInfo
import unitutils.getAssignment
import unitutils.getScore
import unitutils.getSessions
import unitutils.getCaptions
import urlutils.toPlatformUrl
import app.util2.FileManager
import utils.extractGroup
import playback.ui.UnitVideoFragment
import video.VideoArgs
import app.network.UrlSource
import app.webview.WebViewFragment
import youtube.YoutubeFragment
import youtube.YoutubeViewModel
import java.net.URL
import java.net.URLEncoder

/**
 * Holds no mutable state, so each call depends only on its arguments and the injected helpers. The
 * context supplies strings, the JSON provider parses Vimeo captions, the file manager maps local
 * paths to files or URIs, and the URL source builds the local serving URL from the unit and course
 * ids.
 */
class UnitContentResolver(
    private val context: Context,
    private val jsonSerialization: JsonProvider,
    private val fileUtil: FileManager,
    private val webServer: UrlSource,
    private val unitAccessStatusHelper: UnitAccessStatusHelper,
) : UnitResolver {

    override fun notFoundError(): SimpleUnitFragment = UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_not_found_on_server))

    /**
     * The message comes from the access helper. When the helper has no message for this state, the
     * text starts empty instead of failing.
     */
    override fun statusError(status: AccessState): SimpleUnitFragment {
        var message = unitAccessStatusHelper.getStatusMessage(status) ?: ""
        // Only the prerequisites rule adds detail. It appends a line break and the bold list of
        // units still to be completed, so the message is HTML rather than plain text.
        if (status is AccessState.AccessDeniedPrerequisitesRule) {
            message += "<br><b>${unitAccessStatusHelper.formatUnitNames(status.units)}</b>"
        }
        return UnitInfoMessageFragment.newInstance(message)
    }

    override fun internalError(): SimpleUnitFragment = UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_internal))

    override fun downloadError(): SimpleUnitFragment = UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_could_not_download))

    /**
     * Maps a course access reason to the matching access state and reuses statusError for the
     * text. Both missing prerequisites and the blocked state show generic denial states. A null
     * reason, or any reason not listed, falls back to the network error message.
     */
    override fun accessError(reason: CourseAccessReason?): SimpleUnitFragment = when (reason) {
        CourseAccessReason.course_access_expired -> statusError(AccessState.CourseAccessExpired(null))
        CourseAccessReason.course_access_cancelled -> statusError(AccessState.AccessDeniedNoSeat)
        CourseAccessReason.course_access_denied -> statusError(AccessState.AccessDeniedBlocked)
        CourseAccessReason.course_not_active -> statusError(AccessState.AccessDeniedUnpublished)
        CourseAccessReason.course_access_pending_start -> statusError(AccessState.CourseAccessPendingStart(null))
        CourseAccessReason.course_access_missing_prerequisites -> statusError(AccessState.AccessDeniedOther)
        else -> networkError()
    }

    override fun htmlContentError(): SimpleUnitFragment = UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_html_content))

    override fun vimeoPrivateError(): SimpleUnitFragment = UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_vimeo_private))

    override fun decompressionError(): SimpleUnitFragment = UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_decompressing))

    /**
     * Treats an unexplained failure as a closed course rather than showing a separate message.
     */
    override fun defaultError(): SimpleUnitFragment = statusError(AccessState.CourseAccessClosed)

    override fun networkError(): SimpleUnitFragment = UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_network))

    /**
     * Not part of the resolver interface. It is returned whenever a player can't get a usable
     * media path, URI or URL.
     */
    fun mediaUrlError(): SimpleUnitFragment = UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_media_url))

    /**
     * A missing course or item is reported as a download error before anything else runs, so every
     * later step can rely on both being present.
     */
    override fun resolve(unit: CourseInfo, course: Course?, item: PlayerImpl?): UnitFragment {
        course ?: return downloadError()
        item ?: return downloadError()

        // Compatibility mode takes priority over the content type. When it applies, the downloaded
        // item is ignored and the content is opened from its URL.
        if (course.hasValidUrl()) {
            val isScorm = course.getContentType() == ContentType.scorm

            return when {
                isScorm -> {
                    // A missing compatibility URL turns into an empty string, which URL() rejects.
                    // Any failure while parsing yields null, so a bad address shows the
                    // compatibility-mode message instead of crashing.
                    val scormUrl = try {
                        URL(course.getCompatibilityMode()?.getUrl().orEmpty())
                    } catch (ignored: Throwable) {
                        null
                    }
                    if (scormUrl != null) {
                        val args = ScormArgs.Params(
                            localPath = null,
                            url = scormUrl,
                            unitId = unit.getId(),
                            courseInfo = course.getScorm()?.getCourseInfo(),
                            fromUrl = true,
                        )
                        ScormFragment.newInstance(args)
                    } else {
                        UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_compatibility_mode_url))
                    }
                }

                else -> {
                    // Non-SCORM content goes through the content loader with only the converted
                    // URL in the fifth argument. The other four arguments stay null, because
                    // nothing is loaded from local files.
                    val itemUrl = course.getCompatibilityMode()?.getUrl().orEmpty()
                    val url = itemUrl.toPlatformUrl()
                    val allowFullscreen = FullscreenSupport.isSupported(course)
                    ContentLoaderFragment.newInstance(
                        ContentLoaderViewModel.ContentLoaderArgs(null, null, null, null, url, allowFullscreen)
                    )
                }
            }
        } else {
            when (course.getContentType()) {
                // Both audio types share the video player, told apart only by the isAudio flag.
                // Playback needs both a local path and a URI the file manager can make from it;
                // either one missing shows the media URL error.
                ContentType.video, ContentType.audio, ContentType.audio_legacy -> {
                    val path = item.getLocalPath() ?: return mediaUrlError()
                    val uri = fileUtil.toUri(path) ?: return mediaUrlError()
                    val isAudio = course.getContentType() != ContentType.video
                    val title = course.getName().orEmpty()
                    val color = unit.getStyle()
                    // Missing settings switch view tracking off. The viewing report is enabled
                    // only when the setting is explicitly true.
                    val viewTracking = course.getSettings()?.getViewTracking() ?: false
                    val captions = course.getSettings()?.getCaptions()
                    val isCompleted = course.getCompletionStatus() == CompletionStatus.completed
                    val trackVideoTime = course.isVideoTimeOn()
                    val ubcViewingReport = course.getSettings()?.getUbcViewingReport() == true

                    val media = VideoArgs.Media(
                        uri,
                        "",
                        viewTracking,
                        captions,
                        isCompleted,
                        trackVideoTime,
                        ubcViewingReport,
                        isAudio,
                        title,
                        color,
                    )

                    return UnitVideoFragment.newInstance(media)
                }

                // Vimeo plays from the item's remote URL, not from a local file, so an empty URL
                // stops here.
                ContentType.vimeo -> {
                    val video = item.getUrl().orEmpty()
                    if (video.isEmpty()) return mediaUrlError()

                    val title = course.getName().orEmpty()
                    val color = unit.getStyle()
                    val uri = Uri.parse(video)
                    val viewTracking = course.getSettings()?.getViewTracking() ?: false

                    // Captions are optional. No captions JSON, or no list under "subtitles",
                    // leaves subtitles null and the player shows no caption tracks.
                    val subtitles = item.getCaptionsJson()?.let { jsonSerialization.fromJson(it, Map::class.java) }?.let { json ->
                        (json["subtitles"] as? List<*>)?.let { subs ->
                            CaptionsJson().apply {
                                val entries = ArrayList<CaptionsEntryJson>()
                                // Unlabelled subtitles are numbered in the order they are added
                                var number = 1
                                for (value in subs) {
                                    // Each element of the subtitles list is cast to a map. Entries
                                    // without a string URL are skipped before the counter moves.
                                    val map = value as Map<*, *>
                                    val url = (map["url"] as? String) ?: continue
                                    // Marks the captions as available as soon as one entry with a
                                    // URL is found. If every entry is skipped, the flag stays
                                    // unchanged and the entry list stays empty.
                                    available = true
                                    entries.add(
                                        CaptionsEntryJson().also {
                                            it.url = url
                                            it.lang = map["lang"] as? String
                                            it.label = (map["label"] as? String) ?: context.getString(R.string.language_generic_name, number)
                                        },
                                    )
                                    number++
                                }
                                setEntries(entries)
                            }
                        }
                    }
                    // Unlike local media, Vimeo passes null for completion and switches off
                    // video-time tracking, the viewing report and audio mode.
                    val media = VideoArgs.Media(
                        uri,
                        "",
                        viewTracking,
                        subtitles,
                        null,
                        false,
                        false,
                        false,
                        title,
                        color,
                    )

                    return UnitVideoFragment.newInstance(media)
                }

                ContentType.document -> {
                    val documentPath = item.getLocalPath()
                    // The extension is the text after the last dot, lowercased, so "Guide.PDF"
                    // opens in the PDF viewer. A null path gives a null extension and goes to the
                    // web viewer branch.
                    val extension = documentPath?.split(".")?.lastOrNull()?.lowercase()
                    when (extension) {
                        "pdf" -> return UnitPdfFragment.newInstance(
                            UnitViewModel.UnitInfo(documentPath),
                        )

                        else -> {
                            // The document URL comes first from the settings. Only when that is
                            // empty is it pulled from the src attribute in the source markup.
                            val docUrl = course.getSettings()?.getUrl().orEmpty().ifEmpty {
                                // The pattern matches src = followed by a single or double quote,
                                // which may be backslash-escaped as in stored JSON. It captures
                                // the shortest text up to the next quote, even across lines. If
                                // nothing is found, the media URL error is returned.
                                course.getSource().extractGroup(
                                    "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']",
                                    1,
                                    setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
                                    1,
                                    0,
                                ).orEmpty().ifEmpty { return mediaUrlError() }
                            }

                            val finalUrl = "https://docs.google.com/gview?embedded=true&url=${
                                URLEncoder.encode(docUrl, "utf-8")
                            }".toPlatformUrl() ?: return mediaUrlError()

                            return WebViewFragment.newInstance(finalUrl)
                        }
                    }
                }

                // YouTube gets the item's URL and the view-tracking flag only. An empty URL is
                // rejected before the fragment is built.
                ContentType.youtube -> {
                    val url = item.getUrl().orEmpty()
                    if (url.isEmpty()) return mediaUrlError()

                    val viewTracking = course.getSettings()?.getViewTracking() ?: false
                    val args = YoutubeViewModel.YoutubeArgs(url, viewTracking)

                    return YoutubeFragment.newInstance(args)
                }

                // Embedded content tries three sources in order: inline source markup served from
                // the local server, then the settings URL, then the compatibility-mode URL.
                ContentType.iframe,
                ContentType.slideshare,
                ContentType.prezi,
                ContentType.google_doc,
                ContentType.wistia,
                ContentType.h5p,
                ContentType.iframe_online_only,
                -> {
                    val source = course.getSource()
                    if (source.isNotEmpty()) {
                        // When the item has no local path, an empty path is handed to the file
                        // manager. The inline source is still rendered, with the helper server's
                        // URL alongside.
                        val file = fileUtil.toFile(item.getLocalPath() ?: "")
                        val url = webServer.buildUrl(unit.getId(), course.getId())
                        val allowFullscreen = FullscreenSupport.isSupported(course)
                        return ContentLoaderFragment.newInstance(ContentLoaderViewModel.ContentLoaderArgs(source, null, file, url, null, allowFullscreen))
                    }

                    val itemUrl = course.getSettings()?.getUrl()
                    if (itemUrl != null && itemUrl.isNotEmpty()) {
                        val url = itemUrl.toPlatformUrl()
                        val allowFullscreen = FullscreenSupport.isSupported(course)
                        return ContentLoaderFragment.newInstance(ContentLoaderViewModel.ContentLoaderArgs(null, null, null, null, url, allowFullscreen))
                    }

                    val fallbackUrl = course.getCompatibilityMode()?.getUrl().orEmpty()
                    val url = fallbackUrl.toPlatformUrl()
                    val allowFullscreen = FullscreenSupport.isSupported(course)
                    // The last fallback passes an empty string rather than null as the source,
                    // together with a URL that may be null.
                    return ContentLoaderFragment.newInstance(ContentLoaderViewModel.ContentLoaderArgs("", null, null, null, url, allowFullscreen))
                }

                // These types are unpacked folders whose entry page is index.html under the item's
                // local path. A missing path returns the media error from inside the string
                // template, before any file is built.
                ContentType.webpage, ContentType.unit, ContentType.image -> {
                    val file = fileUtil.toFile("${item.getLocalPath() ?: return mediaUrlError()}/index.html")
                    val url = webServer.buildUrl(unit.getId(), course.getId())
                    val allowFullscreen = FullscreenSupport.isSupported(course)
                    return ContentLoaderFragment.newInstance(ContentLoaderViewModel.ContentLoaderArgs(null, file, null, url, null, allowFullscreen))
                }

                ContentType.test, ContentType.survey -> {
                    return UnitTestBeginEndFragment.newInstance(course)
                }

                ContentType.assignment -> {
                    // Missing completion status and availability delay become their unknown
                    // values. The assignment data, source, and score are passed as they are.
                    val assignment = AssignmentViewModel.AssignmentInfo(
                        course.getAssignment(),
                        course.getSource(),
                        course.getCompletionStatus() ?: CompletionStatus.unknown,
                        course.getScore(),
                        course.getAvailabilityDelay() ?: AvailabilityDelay.unknown,
                    )
                    return ContentAssignFragment.newInstance(assignment)
                }

                // Offline SCORM runs from the downloaded package. The local file and the helper
                // server's URL replace the remote URL used in compatibility mode.
                ContentType.scorm -> {
                    val localPath = item.getLocalPath() ?: return mediaUrlError()
                    val file = fileUtil.toFile(localPath)
                    val url = webServer.buildUrl(unit.getId(), course.getId())
                    val args = ScormArgs.Params(
                        localPath = file,
                        url = url,
                        unitId = unit.getId(),
                        courseInfo = course.getScorm()?.getCourseInfo(),
                        fromUrl = false,
                    )
                    return ScormFragment.newInstance(args)
                }

                ContentType.instructor -> {
                    // The sessions list, unit id and completion status decide the state of the
                    // instructor-led unit screen.
                    val info = UnitSessionsViewModel.SessionInfo.fromUnit(course.getSessions(), unit.getId(), course.getCompletionStatus())
                    return UnitIltFragment.newInstance(info)
                }

                else -> {
                    // A hidden unit with an availability date reports when it opens. A hidden unit
                    // without a date falls through to the locked or closed checks below.
                    if (course.isHiddenFromLearner()) {
                        val availabilityDate = course.getAvailableFrom()
                        if (availabilityDate != null) {
                            return statusError(AccessState.AccessDeniedDelayedAvailability(availabilityDate))
                        }
                    }

                    return when {
                        // A blank course is shown as locked. Every other unknown content type is
                        // shown as closed.
                        course.isBlank() -> statusError(AccessState.CourseAccessLocked)
                        else -> statusError(AccessState.CourseAccessClosed)
                    }
                }
            }
        }
    }
}
