package messagedialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.ui.DialogHost as DialogController
import com.ixnolor.android.core.application.util.impl.dialog_presenter.DefaultDialogPresenter

/**
 * A dialog shown by [DefaultDialogPresenter]. The presenter's [onViewReady] block fills the view
 * model once, when the dialog is created; a dialog recreated later keeps the view model's state.
 */
abstract class BaseMessageDialog(@LayoutRes layoutResId: Int) : DialogFragment(layoutResId), DialogController.DialogHandle {

    abstract val viewModel: DialogHost

    /** Where the dialog's card goes, when a tooltip anchor is remembered for its id. */
    var state: PickerLayoutState? = null

    var onViewReady: (() -> Unit)? = null

    override val id: String
        get() = viewModel.id

    /** Whether the layout's root is the dialog's whole window (a tap on it dismisses the dialog). */
    open fun providesRoot(): Boolean = false

    /** Called when the card's placement may have changed. */
    open fun onDismissed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (providesRoot()) setStyle(STYLE_NO_FRAME, 0)
        onViewReady?.invoke()
        onViewReady = null
    }

    private val presenter: DefaultDialogPresenter?
        get() = viewModel.model as? DefaultDialogPresenter

    /** Tells the presenter's button listener, then closes the dialog. */
    fun onActionSelected(action: DialogController.ActionDialog.DialogAction) {
        viewModel.isDismissPending = true
        presenter?.buttonListener?.invoke(this, action)
        dismissAllowingStateLoss()
    }

    /** Tells the presenter's selection listener, then closes the dialog. */
    fun onOptionSelected(option: Any?) {
        viewModel.isDismissPending = true
        presenter?.inputListener?.invoke(this, option)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter?.dismissListener?.invoke(this)
    }
}
