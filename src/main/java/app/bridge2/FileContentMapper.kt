package app.bridge2

import android.net.Uri
import app.fileviewer.FileViewerFragment
import app.fileviewer.ViewerState
import app.mapper.postOnMainThread
import app.timer.UnitFragment
import app.util2.FileManager
import app.webview.WebViewFragment
import downloading.FileDownloaderFactory
import playback.ui.UnitVideoFragment
import unit.pdf.UnitPdfFragment
import unit.pdf.UnitViewModel
import unit.pdf.newInstance
import video.VideoArgs
import java.io.File
import java.net.URL
import java.net.URLEncoder

/**
 * The file viewer's two ways to show a file, by its type as the unit pages show them: a PDF in the app's PDF view, a
 * web page in the app's web view, anything else played, as the video page plays a media file (a file it can't play
 * reports a playback error and the viewer turns to the second way); then, or when the user asks (Open), in the web
 * document viewer, as the unit pages show a document that is no PDF.
 */
class FileContentMapper(private val files: FileManager, private val downloads: FileDownloaderFactory) : ContentMapper {
    override fun mapPrimary(state: ViewerState.Item): UnitFragment = when (state.name.substringAfterLast('.').lowercase()) {
        "pdf" -> pdfPage(state)
        "html", "htm" -> WebViewFragment.newInstance(URL(state.url))
        else -> UnitVideoFragment.newInstance(VideoArgs.Media(Uri.parse(state.url), "", false, null, null, false, false, false, state.name, null))
    }

    override fun mapSecondary(state: ViewerState.Item): UnitFragment =
        WebViewFragment.newInstance(URL("https://docs.google.com/gview?embedded=true&url=${URLEncoder.encode(state.url, "utf-8")}"))

    /**
     * The PDF view reads a file: the page waits on its spinner while the file comes to the cache, then shows it; a file
     * that can't be had turns the viewer to the second way, as a playback error does.
     */
    private fun pdfPage(state: ViewerState.Item): UnitFragment {
        val path = File(files.getCacheDirectory(), "viewer-${state.url.hashCode()}.pdf").path
        files.delete(path)
        val page = UnitPdfFragment.newInstance(UnitViewModel.UnitInfo(path))
        val download = downloads.create(state.url, path, 0)
        download.progressFlow.subscribe({}, {
            postOnMainThread { if (page.isAdded) (page.parentFragment as? FileViewerFragment)?.loadSubject?.onNext(Unit) }
        }, {
            // the page's view is made again, reading the file (detached and attached in one transaction, it was kept)
            postOnMainThread { if (page.isAdded) page.parentFragmentManager.run {
                beginTransaction().detach(page).commitNowAllowingStateLoss()
                beginTransaction().attach(page).commitNowAllowingStateLoss()
            } }
        })
        download.startDownload()
        return page
    }
}
