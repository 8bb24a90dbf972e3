/*
 * Finds resource URLs in a unit's HTML, downloads each one in turn into an output directory, and
 * then writes the sanitized HTML there as index.html. The work starts when a subscriber connects
 * to the published progress Flowable. enumerateMatches first records the character range of each
 * URL found by regex. downloadMatch then resolves the URL at matchIndex and starts a
 * FileDownloader; when that download completes, advance raises the index, emits a percentage and
 * moves to the next match. Errors go through error, which cancels the active download and passes
 * at most one error to the emitter.
 */
package app.download2

import androidx.core.text.HtmlCompat
import app.rx.SchedulerProvider
import app.util2.FileManager
import app.util2.Sanitizer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import java.net.URL
import java.util.UUID
import java.util.regex.Pattern
import app.filedownload.FileDownloaderFactory
import downloads.DownloadError

class HtmlUnitDownloader(
    html: String,
    private val outputDirectory: String,
    private var baseUrl: String?,
    private val saveAsIs: Boolean,
    private val schedulers: SchedulerProvider,
    private val fileUtil: FileManager,
    private val fileDownloaderFactory: FileDownloaderFactory,
    private val htmlUtil: Sanitizer
) {
    /**
     * Path after the host, placed between baseUrl and relative URLs that don't start with a slash
     * when downloadMatch resolves them.
     */
    private var relativeBase: String? = null

    var currentDownload: FileDownloader? = null

    /**
     * Number of recorded matches, fixed by enumerateMatches and used as the divisor for progress
     * percentages.
     */
    private var matchCount: Int = 0
    /**
     * Position in matches of the resource being handled; it also prefixes each saved file name so
     * that names stay distinct.
     */
    private var matchIndex: Int = 0
    // Set once the first error has been passed on to the emitter
    private var errorReported = false
    // Stops enumerating and downloading matches
    private var stopped = false

    /**
     * Match ranges are offsets into this text, so it must stay as it was enumerated while
     * downloads run.
     */
    private var html = html
    /**
     * Starts as the unit's HTML; saveIndexFile sanitizes it and writes the result to index.html.
     */
    private var currentUrl = html
    private val matches = mutableListOf<MatchedRange>()

    /**
     * The work runs on the emitter's thread once the flowable is connected; LATEST keeps only the
     * newest percentage for a slow subscriber. With saveAsIs true only img sources are collected,
     * otherwise stylesheet links and script sources are collected too.
     */
    val progress = Flowable
        .create<Int>({ currentProgress ->
            enumerateMatches(currentProgress, this.html, saveAsIs)
            downloadMatch(currentProgress, this.html)
        }, BackpressureStrategy.LATEST)
        .publish()

    /**
     * Wraps a DownloaderError so it can travel through the emitter's onError; saveIndexFile raises
     * it with IO.
     */
    data class DownloaderThrowable(val error: DownloaderError) : Throwable() {
        override fun toString(): String {
            return "HtmlUnitDownloaderThrowable(error=$error)"
        }
    }

    // Reports progress and downloads the next match
    private fun advance(emitter: FlowableEmitter<Int>) {
        // Example: with 4 matches, finishing the first makes matchIndex 1 and emits 25. Skipped
        // matches raise the index without emitting, so percentages can jump. matchCount is nonzero
        // here because advance only runs after a match was taken.
        matchIndex++
        emitter.onNext(matchIndex * 100 / matchCount)
        downloadMatch(emitter, html)
    }

    private fun saveIndexFile(emitter: FlowableEmitter<Int>) {
        currentUrl = htmlUtil.sanitize(currentUrl)

        val file = fileUtil.getFile(indexFilePath())
        // If no file is returned or writing throws, the run fails with IO; the emitter completes
        // only after the file is written.
        val completedSuccessfully = if (file != null) {
            try {
                file.apply {
                    // Parent folders are created first so createNewFile doesn't fail; writeText
                    // then replaces any existing content.
                    parentFile?.mkdirs()
                    createNewFile()
                    writeText(currentUrl)
                }
                true
            } catch (e: Throwable) {
                error(emitter, e)
                false
            }
        } else {
            false
        }

        if (!completedSuccessfully) {
            error(emitter, DownloaderThrowable(DownloaderError.IO))
            return
        }

        emitter.onComplete()
    }

    private fun startDownloadFromLink(emitter: FlowableEmitter<Int>, html: String, includeExclusiveTags: Boolean): FileDownloader? {
        val pattern = Pattern.compile(
            if (includeExclusiveTags) IFRAME_PATTERN_STR else EXCLUSIVE_IFRAME_PATTERN_STR,
            Pattern.DOTALL or Pattern.CASE_INSENSITIVE
        )
        val iframeMatcher = pattern.matcher(html)

        while (iframeMatcher.find()) {
            if (iframeMatcher.groupCount() == 0)
                continue

            val rawUrl = iframeMatcher.group(1)
            if (rawUrl.isNullOrEmpty()) continue
            else {
                var url = HtmlCompat.fromHtml(rawUrl, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

                if (url.length > 1) {
                    // URL is longer than a single character
                    val host = try {
                        URL(url).run {
                            if (protocol != null && host != null) "$protocol://$host" else null
                        }
                    } catch (e: Throwable) { null }
                    baseUrl = host

                    if (host != null) {
                        // Keep the path after the host as the relative base
                        if (url.length > host.length)
                            relativeBase = url.substring(host.length)
                    }
                }

                val filePath = indexFilePath()
                currentDownload = fileDownloaderFactory.create(url, filePath, 0)
                return currentDownload
            }
        }

        // If exclusive links have not yet been tried then try them
        if (!includeExclusiveTags)
            return startDownloadFromLink(emitter, html, true)

        // There was either no iframe links in the document or they were all null or empty
        return null
    }

    private fun downloadMatch(emitter: FlowableEmitter<Int>, text: String) {
        // A stop request ends the chain with Cancelled before another download starts.
        if (stopped) {
            error(emitter, DownloadError.Cancelled)
            return
        }

        // Also reached when there are no matches, so HTML without resources just gets its index
        // file.
        if (matchIndex >= matches.size) {
            // All finished
            saveIndexFile(emitter)
            return
        }

        val range = matches[matchIndex].range
        print("MATCH INDEX: " + matchIndex + " out of " + matches.size)
        val rawUrl = text.substring(range)
        if (rawUrl.isEmpty()) {
            // Empty URL
            // Skip
            matchIndex++
            downloadMatch(emitter, text)
            return
        }
        // Decodes HTML entities in the attribute value, e.g. &amp; becomes &.
        var url = HtmlCompat.fromHtml(rawUrl, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        print("URL: $url")
        if (url.startsWith("data:")) {
            // Inline data URI, nothing to download
            matchIndex++
            downloadMatch(emitter, text)
            return
        }

        when {
            !url.contains("//") -> {
                var prefix: String = baseUrl ?: run {
                    matchIndex++
                    downloadMatch(emitter, text)
                    return
                }

                val relativePrefix: String? = relativeBase
                if (!url.startsWith("/") && relativePrefix != null) {
                    prefix = if (prefix.lastOrNull() == '/' || relativePrefix.lastOrNull() == '/')
                        prefix + relativePrefix
                    else
                        "$prefix/$relativePrefix"
                }

                url = if (prefix.lastOrNull() == '/' || url.firstOrNull() == '/')
                    prefix + url
                else
                    "$prefix/$url"
            }
            // Protocol-relative URLs such as //cdn.net/x.js get https.
            url.startsWith("//") -> url = "https:$url"
        }

        // REGISTER FILE NAME
        val fileNameStartIndex = url.indexOf('/')
        val fileName = when {
            fileNameStartIndex < 0 -> ""
            else -> {
                val name = url.substring(fileNameStartIndex + 1)
                    .substringBefore("?") // Strip query arguments
                    .replace(Regex("[^.\\w-]"), "-")
                // Empty when the first slash ends the URL; a random UUID is then used as the name.
                if (name.isEmpty())
                    UUID.randomUUID().toString()
                else
                    name
            }
        }

        val filePath = "$matchIndex$fileName"
        // File path to save the resource to locally:
        // $outputDirectory/$matchIndex$fileName
        val filePathWriteUrl = "$outputDirectory/$filePath"
        val downloader = fileDownloaderFactory.create(url, filePathWriteUrl, 0)
        currentDownload = downloader

        // Move on to the next match once this file has been downloaded
        downloader.progressFlow.subscribe(
            { },
            { error(emitter, it) },
            { advance(emitter) }
        )
        // When a download completes, the next match begins; when it fails, the chain ends. If
        // startDownload throws, the match is skipped and progress still moves on.
        try {
            currentDownload!!.startDownload()
        } catch (e: Throwable) {
            // Bad URL was provided, skip it and move to the next
            advance(emitter)
        }
    }

    private fun error(emitter: FlowableEmitter<Int>, error: Throwable) {
        // Stops any running download before reporting.
        currentDownload?.cancel(false)
        if (error.hashCode() == 264) {
            print("HtmlUnitDownloader: Encountered file-encoding error - attempting to recover by saving actual unit data to file. Content will not be available offline but at least it will render.")
            saveIndexFile(emitter)
        } else {
            // Only the first error reaches the emitter, because onError may be delivered once;
            // later errors are dropped.
            if (!errorReported) {
                errorReported = true
                emitter.onError(error)
            }
        }
    }

    private fun indexFilePath() = "$outputDirectory/$SAVE_INDEX_NAME"

    /**
     * Each find records the range of every capture group that took part. In the combined pattern
     * only the alternative that matched sets its group, and the other groups give start -1.
     * Example: <script src="a.js"> fills only group 3, so one range is added. Ranges are appended
     * in document order.
     */
    private fun enumerateMatches(emitter: FlowableEmitter<Int>, content: String, exclusive: Boolean) {
        val PATTERN_SRC = if (exclusive) IMG_PATTERN_STR else LINK_IMG_SCRIPT_PATTERN_STR

        val pattern = Pattern.compile(PATTERN_SRC, Pattern.CASE_INSENSITIVE)
        val matchItems = pattern.matcher(content)

        while (matchItems.find()) {
            if (stopped) {
                print("STOPPING ENUMERATION OF MATCH INDICES")
                error(emitter, DownloadError.Cancelled)
                return
            }

            for (i in 1..matchItems.groupCount()) {
                print("ENUMERATING MATCH INDEX -> ${matches.size} RANGE -> $i")
                val startIndex = matchItems.start(i)
                if (startIndex >= 0) {
                    // Group took part in this match
                    matches += MatchedRange(
                        startIndex until matchItems.end(i)
                    )
                }
            }
        }
        // To substring the matches in the content
        this.html = content
        matchCount = matches.size
    }

    /**
     * In each pattern, every capture group takes the text between the quotes after src, href or
     * data-url.
     */
    companion object {
        // URL within an image tag, e.g. <img src="url">
        private const val IMG_PATTERN_STR = """(?s)<img.+?src\s*?=\s*?["'](.+?)["'].*?>"""
        // URL within an image tag, a stylesheet link or a script tag
        private const val LINK_IMG_SCRIPT_PATTERN_STR = """$IMG_PATTERN_STR|<link.+?rel\s*?=\s*?["']stylesheet["'].+?href\s*?=\s*?["'](.+?)["'].*?>|<script.+?src\s*?=\s*?["'](.+?)["'].*?>"""
        // URL within an iframe, e.g. <iframe src="url">
        private const val EXCLUSIVE_IFRAME_PATTERN_STR = """<iframe.+?src=.*?[\"'](.+?)[\"'].*?>"""
        // URL within a link's data attribute, e.g. <a data-url="url">
        private const val IFRAME_PATTERN_STR = """<a.+?data-url=.*?[\"'](.+?)[\"'].*?>"""

        private const val SAVE_INDEX_NAME = """index.html"""
    }

    /**
     * A failed step as the Java callbacks report it (a file download's error, MultiCallback2 kind 9; a stop
     * request): as [error].
     */
    fun handleError(emitter: FlowableEmitter<Int>, error: Throwable) = error(emitter, error)
}
