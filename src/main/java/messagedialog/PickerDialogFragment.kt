/*
 * Shows a list of options inside a card whose position and width come from the dialog state's
 * layout. Tapping outside the card dismisses the dialog. The view model supplies the options, the
 * selected index, the dark mode flag and the text for each row. The adapter copies the options
 * once, when the view is created. Each row is coloured by whether it is selected, the access state
 * and dark mode, and tapping a row passes its option to onOptionSelected.
 */
package messagedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.access.AccessStateHolder
import app.access.UnitAccessState
import ph.BaseListAdapter
import binding.DialogPickerDefaultBinding
import binding.ItemPickerOptionBinding
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import app.ui.DialogHost as DialogController

class PickerDialogFragment<OPTION : Any> : BaseMessageDialog(R.layout.dialog_picker_default),
    DialogController.OptionDialog<OPTION> {

    /**
     * Scoped to this fragment by viewModels(). Options must be set here before onViewCreated,
     * because they are copied into the adapter only there.
     */
    override val viewModel: PickerViewModel<OPTION> by viewModels()

    val binding by FragmentViewBindingDelegate(this, DialogPickerDefaultBinding::bind)

    companion object

    private val accessStateHolder: AccessStateHolder by inject()

    /**
     * Created with the fragment rather than the view, so it outlives view recreation and keeps its
     * option list between views.
     */
    private val adapter = OptionAdapter(this)

    override fun providesRoot(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerOptions.layoutManager = LinearLayoutManager(context)
        binding.recyclerOptions.adapter = adapter
        // Clearing first keeps a recreated view from showing each option twice, since the adapter
        // and its list survive.
        adapter.options.clear()
        adapter.options.addAll(viewModel.options)

        // The root fills the dialog around the card, so a tap on it dismisses the picker.
        binding.root.setOnClickListener {
            dismiss()
        }
        // Runs after the recycler is set up, so the card is placed from the current state as soon
        // as the view exists.
        updateLayout()
    }

    // Places the picker card at the offsets and width given by the dialog state.
    fun updateLayout() {
        // With no state or no layout, the constraints from the XML layout stay as they are.
        val layout = state?.layout ?: return

        val set = ConstraintSet()
        set.clone(binding.root)
        // Removes every existing constraint on the card, so only the connections set below apply.
        set.clear(R.id.card_picker)
        set.connect(binding.cardPicker.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, layout.topOffset)
        set.connect(binding.cardPicker.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, layout.startOffset)
        // The bottom is held to the parent with a fixed 40 pixel margin, whatever the top offset
        // is.
        set.connect(binding.cardPicker.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 40)
        set.getConstraint(R.id.card_picker).layout.mWidth = layout.cardWidth
        set.getConstraint(binding.cardPicker.id).layout.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD_INSIDE
        set.getConstraint(binding.cardPicker.id).layout.verticalWeight = 0f
        set.applyTo(binding.root)
    }

    override fun onDismissed() {
        // Any exception from relaying out is discarded, so dismissal goes on even when the view
        // cannot be updated.
        runCatching {
            updateLayout()
        }
    }

    inner class OptionAdapter(fragment: Fragment) : BaseListAdapter<RecyclerView.ViewHolder>(fragment) {

        inner class OptionViewHolder(view: View, val binding: ItemPickerOptionBinding) :
            RecyclerView.ViewHolder(view)

        val options = mutableListOf<OPTION>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_picker_option, parent, false)
            return OptionViewHolder(view, ItemPickerOptionBinding.bind(view))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position outside the copied list binds nothing and leaves the holder as it was.
            val option = options.getOrNull(position) ?: return
            val selectedPosition = viewModel.selectedIndex

            // The dark variants are used only when access is Restricted and dark mode is off. For
            // example, with selectedIndex 2, position 2 gets the dark selected background, and
            // position 0 gets the dark plain one. In any other state the light variants are used.
            val color = when {
                selectedPosition == null || selectedPosition != position -> {
                    if (accessStateHolder.getState() == UnitAccessState.Restricted && !viewModel.darkMode) R.color.dark_dialog_picker_option_background
                    else R.color.light_dialog_picker_option_background
                }
                else -> {
                    if (accessStateHolder.getState() == UnitAccessState.Restricted && !viewModel.darkMode) R.color.dark_dialog_picker_option_selected_background
                    else R.color.light_dialog_picker_option_selected_background
                }
            }

            (holder as? PickerDialogFragment<OPTION>.OptionAdapter.OptionViewHolder)?.apply {
                binding.root.setBackgroundResource(color)
                binding.textOption.text = viewModel.textProvider(option, position)
                binding.root.setOnClickListener {
                    onOptionSelected(option)
                }
                // Text colour is set only while the fragment has a context. A detached fragment
                // keeps whatever colour the row had before.
                this@PickerDialogFragment.context?.let {
                    binding.textOption.setTextColor(
                        if (!viewModel.darkMode) ContextCompat.getColor(it, R.color.text_inverse)
                        else ContextCompat.getColor(
                            it,
                            R.color.text_color_dark_background_light
                        )
                    )
                }
            }
        }
        override fun getItemCount(): Int = options.size
    }

    class PickerViewModel<OPTION : Any> : ViewModel(),
        DialogHost {
        override var isDismissPending: Boolean = false
        override var model: DialogController? = null
        /**
         * Read only in onViewCreated, so a later assignment is not shown until the view is
         * recreated.
         */
        var options: List<OPTION> = emptyList()

        override var id: String = ""
        var darkMode: Boolean = false

        /**
         * Null highlights no row, and an index outside the list also highlights nothing.
         */
        var selectedIndex: Int? = null

        /**
         * By default every row shows an empty string until a provider is assigned.
         */
        var textProvider: (OPTION, index: Int) -> String = { _, _ -> "" }
    }
}
