package app.ui

import android.view.View
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.ixnolor.android.application.R
import java.util.UUID

/**
 * Creates and manages dialogs and tooltips.
 */
interface DialogHost {
    /**
     * A dialog with an id that can be dismissed.
     */
    interface DialogHandle {
        fun dismiss()
        /**
         * Matches the id given at creation. That id defaults to a random UUID, so pass a fixed one
         * if findDialog must locate the dialog later.
         */
        val id: String
    }

    /**
     * Dialog with action buttons.
     */
    interface ActionDialog : DialogHandle {
        /**
         * Selects by position, not by DialogAction.id.
         */
        fun selectOption(index: Int)

        /**
         * Model representing a single dialog action/button.
         *
         * @property title Display name of the button.
         * @property id Unique identifier for selection events.
         * @property enabled Whether the button is interactive.
         * @property destructive Whether this action is destructive.
         */
        open class DialogAction(
            val title: CharSequence,
            icon: Int? = null,
            val id: String = UUID.randomUUID().toString(),
            val enabled: Boolean = true,
            val destructive: Boolean = false
        ) {
            /** An action whose id is the [tag] that the action listener receives. */
            constructor(title: CharSequence, tag: String) : this(title, id = tag)
        }
    }

    /**
     * Dialog with selectable options.
     */
    interface OptionDialog<OPTION> : DialogHandle

    /**
     * Shows the [dialog].
     */
    fun show(dialog: androidx.appcompat.app.AppCompatActivity)

    /**
     * Subscribes to button events.
     */
    fun onAction(block: (DialogHandle, ActionDialog.DialogAction) -> Unit)

    /**
     * Returns the host, or null when none is attached.
     */
    val activity: androidx.appcompat.app.AppCompatActivity?

    /**
     * Creates an error dialog.
     */
    fun createErrorDialog(error: Throwable): ActionDialog?

    /**
     * Displays a tooltip anchored to a view.
     *
     * @param text Tooltip text.
     * @param anchor Anchor view.
     */
    fun showTooltip(text: String, anchor: View)

    /**
     * Subscribes to dialog show events.
     */
    fun onShown(block: (DialogHandle) -> Unit)

    /**
     * Subscribes to option selection events.
     */
    fun onSelected(block: (DialogHandle, Any?) -> Unit)

    /**
     * Creates a standard dialog; by default it has a single OK action.
     */
    fun createDialog(
        message: CharSequence,
        title: CharSequence? = null,
        cancelable: Boolean = false,
        id: String = UUID.randomUUID().toString(),
        icon: Int? = null,
        actions: List<ActionDialog.DialogAction> = listOf(
            ActionDialog.DialogAction(
                AppKoinComponent().applicationLazy.value.getString(R.string.ok),
                id = "OK_BUTTON"
            )
        )
    ): ActionDialog?

    /**
     * The standard dialog: an HTML [message] (markup such as <b> is shown), its actions the given
     * [options] or the single OK; the access status code, given as [statusCode] or [positiveButton],
     * is its icon.
     */
    fun createDefaultDialog(
        message: String,
        title: CharSequence? = null,
        cancelable: Boolean = false,
        id: String = UUID.randomUUID().toString(),
        options: List<ActionDialog.DialogAction>? = null,
        statusCode: Int? = null,
        positiveButton: Int? = null
    ): ActionDialog? {
        val text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val icon = statusCode ?: positiveButton
        return if (options == null) createDialog(text, title, cancelable, id, icon)
        else createDialog(text, title, cancelable, id, icon, options)
    }

    /**
     * Creates a dialog with selectable options; selectedIndex marks the selected one.
     */
    fun <OPTION : Any> createOptionDialog(
        options: List<OPTION>,
        optionToLabel: (OPTION, Int) -> String,
        selectedIndex: Int? = null,
        id: String = UUID.randomUUID().toString(),
        view: View? = null,
        multiSelect: Boolean = false
    ): OptionDialog<OPTION>?

    /**
     * Returns null when no dialog has this id. Dialogs built with the default random id can only
     * be found if that id was kept. The default OK action in createDialog has the fixed id
     * "OK_BUTTON".
     */
    fun findDialog(id: String): DialogHandle?

}
