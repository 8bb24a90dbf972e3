package app.recorder

import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.legacy.util.view.ContentEmptyOrErrorView
import views.StateView

/**
 * An empty-or-error view placed over a screen's content: an icon, a message and, once it is given
 * an action, a retry button. It starts hidden; the refresh controller shows it.
 */
class EmptyStateView private constructor(val view: ContentEmptyOrErrorView) : StateView {

    override fun setButtonTitle(title: String) {
        view.findViewById<Button>(R.id.button_info_retry).text = title
    }

    /** Also shows the button. */
    override fun setButtonAction(action: () -> Unit) = view.setOnClickListener { action() }

    /** Fully transparent, it takes no touch either: its retry button would catch the taps meant for the content below. */
    override fun setAlpha(alpha: Float) {
        view.alpha = alpha
        view.isInvisible = alpha == 0f
    }

    companion object {
        @JvmStatic
        fun create(container: ViewGroup, @DrawableRes icon: Int, message: String): EmptyStateView {
            val view = ContentEmptyOrErrorView(container.context, null)
            view.setImage(icon)
            view.setText(message)
            // No button until an action is set.
            view.setOnClickListener(null)
            view.alpha = 0f
            view.isInvisible = true
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return EmptyStateView(view)
        }
    }
}
