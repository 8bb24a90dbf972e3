package app.coursedetails

import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.download.DownloadInfo
import com.ixnolor.android.application.R
import app.rx2.SharedObservables
import app.ui.BottomSheet
import app.ui.ProgressController
import io.reactivex.rxjava3.core.Observable
import model.Course

// The details screen's names for what its course, settings and sheets already have.

/** The course's description with its HTML markup applied. */
val Course.formattedDescription: CharSequence?
    get() = description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }

val Course.courseName: String?
    get() = name

val Course.courseImage: String?
    get() = imageUrl

/** A locked course shows its overview only, without its content. */
val Course.showContent: Boolean
    get() = !unavailable

/** The overview sheet stays open beside the content in landscape. */
fun ProgressController.isVisible(): Boolean = isLandscape()

/** ... and on tablets. */
fun ProgressController.isEnabled(): Boolean = isTablet()

/** Debug builds let a failing course stream fail; other builds drop its errors. */
fun DownloadInfo.isEnabled(): Boolean = isDebug

/** Only the values equal to [value]. */
fun <T : Any> SharedObservables.filterEquals(source: Observable<T>, value: T): Observable<T> =
    source.filter { it == value }

/**
 * A sheet shown in [parentContainer]: [contentPeek] is its header, [header] its close icon (the
 * factory's Close image; none when null, as the completion sheet has its own close button), and a
 * dimmed sheet darkens the screen behind it. Without [peekHeight] the sheet peeks at
 * [peekHeightRatio] of the container's height.
 */
fun BottomSheet.BottomSheetFactory.createBottomSheet(
    content: BottomSheet.BottomSheetContent,
    contentPeek: BottomSheet.BottomSheetLifecycle? = null,
    header: BottomSheet.IconResource? = BottomSheet.IconResource(R.drawable.ic_clear),
    peekHeightRatio: Float? = null,
    peekHeight: Int? = null,
    parentContainer: ViewGroup? = null,
    startingState: BottomSheet.BottomSheetState? = null,
    isDimmed: Boolean = false
): BottomSheet =
    create(
        content,
        lifecycle = contentPeek,
        headlineModel = header,
        overlayOpacity = if (isDimmed) 1f else 0f,
        peekHeight = peekHeight ?: peekHeightRatio?.let { ratio -> parentContainer?.let { (it.height * ratio).toInt() } },
        state = startingState,
        parentContainer = parentContainer
    )
