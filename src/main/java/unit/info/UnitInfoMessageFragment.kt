package unit.info

import android.os.Bundle
import android.view.View
import app.timer.SimpleUnitFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitInfoMessageBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel

class UnitInfoMessageFragment : SimpleUnitFragment(R.layout.fragment_unit_info_message) {

    private val binding by FragmentViewBindingDelegate(this, FragmentUnitInfoMessageBinding::bind)

    companion object {
        fun newInstance(htmlMessage :String) =
                UnitInfoMessageFragment().also {
                    // The view model is read only when onUnitReady runs, not at construction, when the
                    // fragment has no ViewModelStore yet.
                    it.onUnitReady = { unitState ->
                        (unitState as UnitInfoMessageViewModel).state = UnitInfoMessageViewModel.State(htmlMessage)
                    }
                }
    }

    override val unitState by viewModel<UnitInfoMessageViewModel>()

    override fun refresh() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If onUnitReady has not set a state yet, this shows the empty default.
        binding.textBottom.text = unitState.state.spanned
    }

}
