package app.question.view

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import java.lang.ref.WeakReference

/**
 * Notifies the HTML view of a height change and calls its onHeightChanged callback,
 * if the view is still alive.
 *
 * See HtmlCollapseAction for why the view is held weakly.
 */
class HtmlHeightChangeListener(
    private val viewRef: WeakReference<ExpandableHtmlView>
) : kotlin.jvm.functions.Function4<@ParameterName(name = "v") kotlin.Int, @ParameterName(name = "left") kotlin.Int, @ParameterName(
    name = "top"
) kotlin.Int, @ParameterName(name = "right") kotlin.Int, kotlin.Unit> {
    /**
     * The four arguments are ignored; only the fact of a change is used.
     */
    override operator fun invoke(
        v: Int,
        left: Int,
        top: Int,
        right: Int,
    ) {
        viewRef.get()?.apply {
            ExpandableHtmlView.notifyHeightChanged(this)
            // Runs after notifyHeightChanged and is skipped when onHeightChanged is null.
            onHeightChanged?.invoke()
        }
    }
}
