/*
 * Screen for searching and picking a recipient. Each search bar refresh queries the repository and
 * the results fill the list. Tapping an item stores it as the selected-recipient result and
 * navigates back. Loading and error tracking go through subjects on the view model, and the
 * subscriptions are added to the fragment's disposables.
 */
package recipients

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.messages.recipients.RecipientAdapter
import app.messages.recipients.RecipientItemViewModel
import app.results.ResultKey
import app.rx2.toStream as asStream
import app.rx2.shareStartingWith
import app.rx2.trackActivity
import app.rx2.trackError as trackErrors
import app.rx2.subscribeNext
import app.ui2.BaseFragment
import app.util.optional.Nullable
import binding.FragmentBriviLixBinding
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BriviLixFragment : BaseFragment(R.layout.fragment_select_recipients) {



    private val viewModel: BriviLixViewModel by viewModel()
    private val binding: FragmentBriviLixBinding by FragmentViewBindingDelegate(this, FragmentBriviLixBinding::bind)
    /**
     * Bridges the adapter's click callbacks into the Rx chain built in onViewCreated.
     */
    private val recipientClicks: PublishSubject<RecipientItemViewModel> = PublishSubject.create()
    private val adapter by lazy {
        RecipientAdapter { recipientClicks.onNext(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's left button acts like a system back press.
        binding.toolbar.leftButton.setOnClickListener { activity?.onBackPressed() }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BriviLixFragment.adapter
        }

        applyPaddingWhenLaidOut(binding.containerContent, null)

        Observable.just(Unit).toFlowable(BackpressureStrategy.LATEST).replay(1).refCount()

        val newRecipients = recipientClicks
            .hide()
            .asStream()
            .doOnNext { hideKeyboard() }
            .filter { true }

        val loadRecipients = binding.searchBar
            .refreshTrigger
            .switchMap { query ->
                viewModel
                    .useCase
                    .getTestByCode(query)
                    .map<List<RecipientItemViewModel>> { RecipientItemViewModel.buildList(it) }
                    .trackActivity(viewModel.searchSubject)
                    .trackErrors(viewModel.resultsLoader)
                    .shareStartingWith(emptyList())
            }

        // The result must be set before returnTo so that it is in place when the previous screen
        // regains control. This chain does nothing until it is subscribed below.
        val chooseRecipients = newRecipients
            .map { recipient ->
                viewModel.router.setResult(ResultKey.SELECTED_RECIPIENT, recipient)
                viewModel.router.returnTo()
            }

        viewModel
            .recipientSubject
            .asStream()
            .map { Nullable<Any>(null) }

        // Searches are counted through trackActivity above, and the search bar shows its loading
        // state from this stream.
        val loadingSearchIndicator = viewModel
            .searchSubject
            .asStream()

        viewModel.resultsLoader.errors()

        // Each new result list replaces the adapter's items wholesale, followed by a full dataset
        // refresh.
        loadRecipients.subscribeNext { recipients ->
            adapter.items = recipients
            adapter.notifyDataSetChanged()
        }
            .addTo(disposables)

        chooseRecipients
            .subscribe()
            .addTo(disposables)

        binding
            .searchBar
            .subscribeLoading(loadingSearchIndicator, disposables)
    }


}
