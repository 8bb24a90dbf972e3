package app.question.view

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import java.lang.ref.WeakReference

/**
 * Collapses the HTML view if it is still alive.
 *
 * The view is held through a [WeakReference], so this callback does not keep it alive.
 */
class HtmlCollapseAction(
    private val viewRef: WeakReference<ExpandableHtmlView>
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {
        // Once the view has been collected, get() returns null and a late call has no effect.
        viewRef.get()?.apply {
            ExpandableHtmlView.collapse(this)
        }
    }
}
