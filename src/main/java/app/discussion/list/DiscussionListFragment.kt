package app.discussion.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.discussion.list.DiscussionListViewModel.RefreshParams
import app.discussion.list.DiscussionListViewModel.SortOrder
import app.discussion.ui.DiscussionViewModel
import app.discussion.model.DiscussionSummary
import app.discussion2.DiscussionPreviewAdapter
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedStream
import app.rx2.addTo
import app.ui2.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDiscussionListBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

/**
 * The discussions tab: the topics in the chosen sort order, refreshed by a swipe; a tap opens the
 * topic, and a topic posted or deleted elsewhere reloads the list (the posted one flashes).
 */
class DiscussionListFragment : BaseFragment(R.layout.fragment_discussion_list) {

    private val viewModel by viewModel<DiscussionListViewModel>()

    private val binding by viewBinding(FragmentDiscussionListBinding::bind)

    private val adapter = DiscussionPreviewAdapter()

    private val refreshSubject = PublishSubject.create<RefreshParams>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarTop.title = getString(R.string.discussions_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        val loading = CounterObservable()
        val errors = ErrorSubject()
        val reference = WeakReference(viewModel)
        // A topic deleted (true) on its thread reloads the list; so does one posted on the edit screen, whose id
        // (under the key the edit screen answers with, which the thread takes over while it is open) flashes.
        viewModel.router.observeResult(DiscussionListViewModel.resultKey) {
            AfterDeleteUpdater(reference)(it)
            reload(false)
        }
        viewModel.router.observeResult(DiscussionViewModel.detailTag) {
            FlashIdUpdater(reference)(it)
            reload(false)
        }

        binding.sortGroup.check(sortButton(viewModel.state.refreshParams.sort))
        binding.sortGroup.setOnCheckedChangeListener { _, checkedId ->
            val sort = when (checkedId) {
                R.id.sort_most_active -> SortOrder.MostActiveEver
                R.id.sort_recently_active -> SortOrder.MostRecentlyActive
                else -> SortOrder.Recent
            }
            refreshSubject.onNext(viewModel.state.refreshParams.copy(reload = false, triggeredByUser = false, sort = sort))
        }

        val swipes = binding.swipeRefreshLayout.refreshes()
            .map { viewModel.state.refreshParams.copy(reload = true, triggeredByUser = true) }
        // The first load reads the stored topics (a topic's thread stores it as it now stands, with a reply sent there),
        // or the server when none are kept yet; the list kept in memory is only for a change of the sort.
        val params = Observable.merge(
            Observable.just(viewModel.state.refreshParams.copy(reload = true)),
            swipes,
            refreshSubject
        ).doOnNext(RefreshParamsHandler(viewModel))

        @Suppress("UNCHECKED_CAST")
        params.switchMap { DiscussionLoader(viewModel, errors, loading)(it) as SharedStream<Pair<RefreshParams, List<DiscussionSummary>>> }
            .map { (refresh, discussions) -> DiscussionListViewModel.sorted(discussions, refresh.sort) }
            .observeOn(viewModel.schedulers.ui())
            .subscribe { discussions -> show(discussions) }
            .addTo(disposables)
        loading.observeOn(viewModel.schedulers.ui())
            .subscribe { binding.swipeRefreshLayout.isRefreshing = it }
            .addTo(disposables)
        errors.errors().observeOn(viewModel.schedulers.ui())
            .subscribe { binding.textEmpty.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE }
            .addTo(disposables)
        adapter.selectionSubject.map(DiscussionClickHandler(viewModel)).subscribe().addTo(disposables)
        // The toolbar's button starts a new topic.
        binding.toolbarTop.rightButton.clicks().map(DiscussionEditNavigator(viewModel)).subscribe().addTo(disposables)
    }

    /** Loads again from the server, keeping the sort order. */
    private fun reload(triggeredByUser: Boolean) {
        refreshSubject.onNext(viewModel.state.refreshParams.copy(reload = true, triggeredByUser = triggeredByUser))
    }

    private fun show(discussions: List<DiscussionSummary>) {
        adapter.highlightedId = viewModel.state.discussionIdToFlash
        viewModel.state.discussionIdToFlash = null
        viewModel.state.isAfterDelete = false
        adapter.items = discussions
        adapter.notifyDataSetChanged()
        binding.textEmpty.visibility = if (discussions.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun sortButton(sort: SortOrder) = when (sort) {
        SortOrder.Recent -> R.id.sort_recent
        SortOrder.MostActiveEver -> R.id.sort_most_active
        SortOrder.MostRecentlyActive -> R.id.sort_recently_active
    }

    /** Checks the sort menu's button of the current order (the merged click steps' sort button). */
    fun initSortMenu() {
        binding.sortGroup.check(sortButton(viewModel.state.refreshParams.sort))
    }
}
