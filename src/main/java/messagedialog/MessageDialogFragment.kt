/*
 * Shows a message built entirely from its view model, which is filled before the view exists
 * (StateUpdateBlock sets its fields). onViewCreated binds the title, message, icon and one button
 * per action from it. A tapped button goes to onActionSelected, which reports the action to the
 * presenter and closes the dialog.
 */
package messagedialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import app.ui.DialogHost as DialogController
import binding.DialogMessageBinding
import com.ixnolor.android.application.R

/**
 * A message with a title, an optional icon, and one button per action.
 */
class MessageDialogFragment : BaseMessageDialog(R.layout.dialog_message), DialogController.ActionDialog {

    /**
     * viewModels() keeps one view model per fragment across configuration changes, so a recreated
     * dialog rebinds the same content and buttons.
     */
    override val viewModel: MessageViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogMessageBinding.bind(view)
        isCancelable = viewModel.cancelable
        binding.textTitle.text = viewModel.title
        binding.textTitle.isVisible = viewModel.title != null
        binding.textMessage.text = viewModel.message
        viewModel.icon?.let { binding.imageIcon.setImageResource(it) }
        binding.imageIcon.isVisible = viewModel.icon != null
        // Starting from an empty row leaves exactly one button per action, in list order.
        binding.layoutActions.removeAllViews()
        viewModel.actions.forEach { action ->
            val button = Button(view.context)
            button.text = action.title
            button.isEnabled = action.enabled
            button.setOnClickListener { onActionSelected(action) }
            binding.layoutActions.addView(button)
        }
    }

    override fun selectOption(index: Int) {
        val actions = view?.let { DialogMessageBinding.bind(it).layoutActions } ?: return
        // Only the button at index is marked selected; for example, with three buttons and index 1
        // only the second is selected. An index out of range clears all of them, and without a
        // view nothing happens.
        for (i in 0 until actions.childCount) actions.getChildAt(i).isSelected = i == index
    }

    class MessageViewModel : ViewModel(), DialogHost {
        override var isDismissPending: Boolean = false
        override var model: DialogController? = null
        override var id: String = ""
        var title: CharSequence? = null
        var message: CharSequence = ""
        var icon: Int? = null
        var cancelable: Boolean = true
        var actions: List<DialogController.ActionDialog.DialogAction> = emptyList()
    }
}
