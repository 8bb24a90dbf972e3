package app.bridge2

import android.net.Uri
import app.fileviewer.ViewerState
import app.timer.UnitFragment
import app.webview.WebViewFragment
import playback.ui.UnitVideoFragment
import video.VideoArgs
import java.net.URL
import java.net.URLEncoder

/**
 * The file viewer's two ways to show a file: first played, as the video page plays a media file (a file it can't
 * play reports a playback error and the viewer turns to the second way); then, or when the user asks (Open), in the
 * web document viewer, as the unit pages show a document that is no PDF.
 */
class FileContentMapper : ContentMapper {
    override fun mapPrimary(state: ViewerState.Item): UnitFragment =
        UnitVideoFragment.newInstance(VideoArgs.Media(Uri.parse(state.url), "", false, null, null, false, false, false, state.name, null))

    override fun mapSecondary(state: ViewerState.Item): UnitFragment =
        WebViewFragment.newInstance(URL("https://docs.google.com/gview?embedded=true&url=${URLEncoder.encode(state.url, "utf-8")}"))
}
