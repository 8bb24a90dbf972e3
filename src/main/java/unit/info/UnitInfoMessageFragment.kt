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
                    // The view model is read only when onReady runs, not at construction, when the
                    // fragment has no ViewModelStore yet.
                    it.onReady = {
                        it.getUnitState().state = UnitInfoMessageViewModel.State(htmlMessage)
                    }
                }
    }

    private val viewModel by viewModel<UnitInfoMessageViewModel>()

    override fun getUnitState(): UnitInfoMessageViewModel {
        return viewModel
    }

    override fun refresh() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If onReady has not set a state yet, this shows the empty default.
        binding.textBottom.text = getUnitState().state.spanned
    }

}
