/*
 * Shows a searchable list of recipients and adds the one the user taps to the view model's draft.
 * Each search-bar refresh runs a repository search, and the results replace the adapter's items. A
 * tap goes from the adapter through selectionRelay, hides the keyboard, adds the recipient to the
 * draft, signals refresh and navigates back. Search activity from the view model's selectedState
 * drives the search bar's loading indicator. All subscriptions are made in onViewCreated and
 * collected in disposables.
 */
package app.brivilix

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.messages.recipients.RecipientAdapter
import app.messages.recipients.RecipientItemViewModel
import app.rx2.asSharedStream
import app.ui2.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentBriviLixBinding
import com.ixnolor.android.core.application.util.view.SearchBar
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class BriviLixFragment
    : BaseFragment(R.layout.fragment_select_recipients) {

    val viewModel: RecipientsViewModel by viewModel()

    private val binding by viewBinding(FragmentBriviLixBinding::bind)

    // Clicks on items are forwarded to selectionRelay by ItemClickHandler.
    val recipientsAdapter by lazy { RecipientAdapter(ItemClickHandler(this)) }

    // Lazy so it is built in onViewCreated, after recipientsAdapter, which it wraps for section
    // headers.
    private val decoration by lazy { RecipientsHeaderAdapter(this, recipientsAdapter, HeaderBindingFactory(this)) }

    // Taps are delivered only once onViewCreated has subscribed; a PublishRelay drops values that
    // arrive with no subscriber.
    val selectionRelay: PublishRelay<RecipientItemViewModel> = PublishRelay.create()

    override fun onResume() {
        super.onResume()
        // Focus goes to the search field first. The keyboard request is skipped if the fragment
        // has no context or view.
        searchBar.requestFocus()
        val context = context ?: return
        val view = view ?: return
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        @Suppress("DEPRECATION")
        imm.toggleSoftInputFromWindow(
            view.windowToken, InputMethodManager.SHOW_FORCED, 0
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar left button acts as back.
        binding.toolbar.leftButton.clicks()
            .subscribe { activity?.onBackPressed() }
            .addTo(disposables)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = recipientsAdapter
            addItemDecoration(decoration)
        }

        applyPaddingWhenLaidOut(binding.containerContent, null)

        val initialTrigger = Observable.just(Unit)
            .toFlowable(BackpressureStrategy.LATEST)
            .replay(1)
            .refCount()

        // Each tap hides the keyboard before filtering, so even a filtered-out tap closes it.
        val itemSelections = selectionRelay.hide().asSharedStream()
            .doOnNext(SelectionChangedHandler(this))
            .filter(SelectionFilter(this))

        val refreshTrigger = searchBar.refreshTrigger
        val recipientsViewModel = viewModel

        // Built but never subscribed to.
        initialTrigger.map(DraftProvider(recipientsViewModel)).replay(1).refCount()

        // switchMap drops the previous search when a new query arrives, so a slow older result
        // cannot overwrite newer results.
        val searchResults = refreshTrigger.switchMap(SearchRecipientsMapper(recipientsViewModel))
        // The handler's side effects (draft update, refresh, navigation) run only because this
        // stream is subscribed below.
        val recipientAdded = itemSelections.map(RecipientAddedHandler(recipientsViewModel))
        recipientsViewModel.refreshSignal.asSharedStream().map(EmptyResultFactory)
        // Counts the searches in flight, through trackActivity in SearchRecipientsMapper.
        val loading = recipientsViewModel.selectedState.asSharedStream()
        recipientsViewModel.contactState.errors()

        searchResults.subscribe(RecipientsUpdater(this)).addTo(disposables)
        recipientAdded.subscribe().addTo(disposables)
        searchBar.subscribeLoading(loading, disposables)
    }

    // Valid only while the view binding exists.
    private val searchBar: SearchBar
        get() = binding.searchBar

    companion object
}
