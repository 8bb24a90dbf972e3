package app.question.view

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import java.lang.ref.WeakReference

/**
 * Expands the HTML view if it is still alive.
 *
 * See HtmlCollapseAction for why the view is held weakly.
 */
class HtmlExpandAction(
    private val viewRef: WeakReference<ExpandableHtmlView>
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {
        // If the view has already been collected, nothing is expanded.
        viewRef.get()?.apply {
            ExpandableHtmlView.expand(this)
        }
    }
}
