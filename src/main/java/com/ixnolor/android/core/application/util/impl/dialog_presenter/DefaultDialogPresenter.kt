/*
 * Implements DialogHost on top of the remembered activity's fragment manager. It builds message
 * and picker dialog fragments, gives each a state-update block as onViewReady, and shows it under
 * a tag made from its id, so findDialog and showTooltip can find it again. show(activity) must run
 * first; until then every creation returns null. Tooltip anchor positions are kept per id in
 * dialogStates and copied into a dialog when it is shown.
 */
package com.ixnolor.android.core.application.util.impl.dialog_presenter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.DialogHost
import app.ui.DialogHost.ActionDialog.DialogAction
import app.ui.ErrorMessageMapper
import messagedialog.AnchorPosition
import messagedialog.BaseMessageDialog
import messagedialog.ListStateUpdateBlock
import messagedialog.MessageDialogFragment
import messagedialog.PickerDialogFragment
import messagedialog.PickerLayoutState
import messagedialog.StateUpdateBlock
import java.lang.ref.WeakReference

class DefaultDialogPresenter(private val errorMessages: ErrorMessageMapper) : DialogHost {
    /**
     * Held weakly so the presenter does not keep the activity alive; null until show is called.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    var buttonListener: ((DialogHost.DialogHandle, DialogAction) -> Unit)? = null
    var inputListener: ((DialogHost.DialogHandle, Any?) -> Unit)? = null
    var dismissListener: ((DialogHost.DialogHandle) -> Unit)? = null
    /**
     * A single observer instance is added to every shown dialog, and it only unregisters itself on
     * destroy. fragmentRef is overwritten on each showDialog, so it points at the last dialog
     * shown.
     */
    private val dialogLifeCycleObserver = object : DefaultLifecycleObserver {
        var fragmentRef: WeakReference<Fragment?> = WeakReference<Fragment?>(null)

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
        }
    }
    /**
     * Looked up by matching each entry's url against the dialog id; the code here only adds or
     * updates entries and never removes any.
     */
    private val dialogStates: MutableList<PickerLayoutState> =
        mutableListOf<PickerLayoutState>()

    override val activity: AppCompatActivity?
        get() = activityRef?.get()

    /**
     * Only records the activity; nothing is displayed here.
     */
    override fun show(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
    }

    override fun onAction(listener: (DialogHost.DialogHandle, DialogAction) -> Unit) {
        buttonListener = listener
    }


    /**
     * The mapper supplies the message and title, and the remaining createDialog parameters keep
     * their defaults.
     */
    override fun createErrorDialog(e: Throwable): DialogHost.ActionDialog? {
        val errorMsg = errorMessages.toErrorMessage(e)
        return createDialog(errorMsg.message, errorMsg.title)
    }


    override fun createDialog(
        message: CharSequence,
        title: CharSequence?,
        cancelable: Boolean,
        id: String,
        icon: Int?,
        actions: List<DialogAction>,
    ): DialogHost.ActionDialog? {
        val dialog = MessageDialogFragment()
        dialog.onViewReady = StateUpdateBlock(
            dialog,
            this,
            id,
            cancelable,
            icon,
            message,
            actions,
            title
        )
        // Null means there was no activity or the fragment's show threw.
        return if (showDialog(dialog, id)) dialog else null
    }


    override fun <OPTION : Any> createOptionDialog(
        options: List<OPTION>,
        getTitle: (OPTION, Int) -> String,
        selectedIndex: Int?,
        id: String,
        view: View?,
        multiSelect: Boolean,
    ): DialogHost.OptionDialog<OPTION>? {
        val dialog: PickerDialogFragment<OPTION> = PickerDialogFragment<OPTION>()
        dialog.onViewReady =
            ListStateUpdateBlock(dialog, this, id, options, getTitle, selectedIndex, multiSelect)
        return if (showDialog(dialog, id)) dialog else null
    }

    override fun findDialog(id: String): DialogHost.DialogHandle? {
        // Null when there is no activity, no fragment with this tag, or the fragment is not a
        // DialogHandle.
        val fragment = activityRef?.get()?.supportFragmentManager?.findFragmentByTag(dialogTag(id)) ?: return null
        return fragment as? DialogHost.DialogHandle
    }

    override fun onSelected(listener: (DialogHost.DialogHandle, Any?) -> Unit) {
        inputListener = listener
    }

    override fun onShown(listener: (DialogHost.DialogHandle) -> Unit) {
        dismissListener = listener
    }

    override fun showTooltip(id: String, view: View) {
        val container = activityRef?.get()?.findViewById<View>(android.R.id.content) ?: return
        // position of the anchor view relative to the content view
        val viewLocation = intArrayOf(0, 0)
        view.getLocationInWindow(viewLocation)
        val containerLocation = intArrayOf(0, 0)
        container.getLocationInWindow(containerLocation)
        val x = viewLocation[0] - containerLocation[0]
        val y = viewLocation[1] - containerLocation[1]
        val anchorPosition = AnchorPosition(x, y, view.width)
        val findItem = findItem(id)
        // The first call for an id creates its state, and later calls only move the anchor.
        if (findItem == null) {
            dialogStates += PickerLayoutState(id, anchorPosition)
        }
        else {
            findItem.layout = anchorPosition
        }

        // If a dialog with this id is already shown, it gets the updated state and the same
        // onDismissed call that showDialog makes.
        val manager = activityRef?.get()?.supportFragmentManager ?: return
        val fragment = (manager.findFragmentByTag(dialogTag(id)) as? BaseMessageDialog) ?: return
        fragment.state = findItem(id)
        fragment.onDismissed()
    }

    private fun showDialog(dialog: BaseMessageDialog, id: String): Boolean {
        val manager = activityRef?.get()?.supportFragmentManager ?: return false
        // The state is null when no tooltip position was ever recorded for this id.
        dialog.state = findItem(id)
        dialog.onDismissed()
        dialogLifeCycleObserver.fragmentRef = WeakReference<Fragment?>(dialog)
        dialog.lifecycle.addObserver(dialogLifeCycleObserver)
        try {
            dialog.show(manager, dialogTag(id))
        }
        catch (e: Throwable) {
            return false
        }
        return true
    }


    private fun findItem(id: String): PickerLayoutState? =
        dialogStates.firstOrNull { item -> item.url == id }

    /**
     * For example, id "save" gives tag "DefaultAlertDialog-save".
     */
    private fun dialogTag(id: String) = "DefaultAlertDialog-$id"

}
