package messagedialog

import app.ui.DialogHost as DialogController

/**
 * Fills a new picker's view model with its options, their labels and the selected position.
 */
class ListStateUpdateBlock<OPTION : Any>(
    private val dialog: PickerDialogFragment<OPTION>,
    private val presenter: DialogController,
    private val id: String,
    private val options: List<OPTION>,
    private val getTitle: (OPTION, Int) -> String,
    private val selectedIndex: Int?,
    private val multiSelect: Boolean,
) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.also {
            it.model = presenter
            it.id = id
            it.options = options
            it.textProvider = getTitle
            it.selectedIndex = selectedIndex
        }
    }
}
