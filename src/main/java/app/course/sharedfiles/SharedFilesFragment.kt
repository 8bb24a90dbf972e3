/*
 * Shows a course's shared files in a RecyclerView with swipe-to-refresh, an empty view and an
 * error view. onCreate copies the parent screen's courseId into this fragment's view model, and
 * onViewCreated builds the data flow. Manual refreshes from the relay and retry taps are merged
 * into one refresh stream. Each refresh is flatMapped through FilesLoader, which reports progress
 * to an ActivityIndicator and failures to an ErrorTracker, and each resulting list replaces the
 * adapter's contents. SwipeRefreshRetryController gets the refreshes, list sizes, loading and
 * errors to drive the views, and when the parent is a CourseDetailsFragment, panel state is
 * forwarded to it.
 */
package app.course.sharedfiles

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.course.ui.CourseDetailViewModel
import app.coursedetails.CourseDetailsFragment
import app.coursedetails.CourseDetailsViewModel
import app.coursedetails.NestedScrollableFragment
import app.html.SwipeRefreshRetryController
import app.recorder.EmptyOrErrorView
import app.rx2.ActivityIndicator
import app.rx2.ErrorTracker
import app.rx2.SharedStream
import app.rx2.StreamFunction
import app.rx2.toSharedStream
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentCourseSharedFileListBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import kotlin.LazyThreadSafetyMode
import resolver.KoinResolver
import io.reactivex.rxjava3.subjects.PublishSubject

class SharedFilesFragment : NestedScrollableFragment(R.layout.fragment_course_shared_file_list) {

    private val binding by FragmentViewBindingDelegate(
            this, FragmentCourseSharedFileListBinding::bind
    )

    /**
     * Resolved on first access, which is normally the courseId copy in onCreate.
     */
    private val viewModel: SharedFilesViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinResolver.getViewModel(this, null, SharedFilesViewModel::class, null)
    }

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    override val recyclerView: RecyclerView get() = binding.recyclerView

    private lateinit var viewsHandler: SwipeRefreshRetryController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a parent fragment onCreate returns here, and the view model's courseId keeps
        // whatever value it already had.
        val parentViewModel = parentFragment?.let {
            KoinResolver.getViewModel(it, null, CourseDetailsViewModel::class, null)
        } ?: return
        viewModel.state.courseId = parentViewModel.state.courseId
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (parentFragment as? CourseDetailsFragment)?.runOrQueue("FILES") {
        }
    }

    /**
     * A fragment field, so one adapter serves the whole fragment instance and is reattached to
     * each new RecyclerView in onViewCreated.
     */
    private val adapter = SharedFilesAdapter(this)

    /**
     * A PublishSubject does not replay, so an event reaches the refresh stream only if it is
     * emitted after subscription.
     */
    private val relay = PublishSubject.create<Unit>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter

        val emptyStateView: EmptyOrErrorView
        val errorStateView: EmptyOrErrorView
        with(binding.containerEmptyOrErrorView) {
            emptyStateView = EmptyOrErrorView.create(this, R.drawable.ic_info_no_content, message = getString(R.string.shared_files_no_files))
            errorStateView = EmptyOrErrorView.create(this, R.drawable.ic_info_general, message = getString(R.string.shared_files_network_error))
        }

        val retryString = getString(R.string.tap_to_retry)
        val handler = SwipeRefreshRetryController(
                emptyStateView,
                errorStateView,
                binding.swipeRefreshLayout,
                retryString,
                disposables
        )
        viewsHandler = handler

        // A manual refresh becomes RefreshParams(true, false) and shows the spinner at once.
        // Retries use DefaultStateFactory instead and give (true, true).
        val relayStream = relay.map { SharedFilesViewModel.RefreshParams(true, false) }
                .doOnNext { swipeRefreshLayout.isRefreshing = true }
                .toSharedStream()
        val refreshStream = SharedStream.merge(relayStream, viewsHandler.retries().map(DefaultStateFactory), null, null)
        val adapterEvents = adapter.events.hide().toSharedStream()

        // Loading and error tracking for the file requests
        val activityIndicator = ActivityIndicator()
        val errorTracker = ErrorTracker()
        val loading = activityIndicator.toSharedStream()
        val errors = errorTracker.errors()
        val loadFiles = FilesLoader(viewModel, errorTracker, activityIndicator)
        // The flatMapped result has two consumers below: the adapter fill, and the size stream
        // handed to the controller. It is therefore wrapped with the refresh stream's sharing
        // strategy.
        val files = refreshStream.sharingStrategy.share(
                refreshStream.flatMap(StreamFunction(loadFiles))
        )
        val adapterActions = adapterEvents.map(AdapterEventHandler(viewModel))

        disposables.add(
                files.subscribe { list ->
                    adapter.items.clear()
                    adapter.items.addAll(list)
                    adapter.notifyDataSetChanged()
                }
        )
        disposables.add(adapterActions.subscribe())

        // The controller receives, in order: refresh params, item counts derived with SizeMapper,
        // loading state and errors.
        viewsHandler.bind(
                refreshStream.map(IdentityMapper),
                SharedStream(files.map(SizeMapper), refreshStream.sharingStrategy),
                loading,
                errors
        )
        // Emitted only after every subscription above exists, so this first load request is not
        // dropped by the PublishSubject.
        relay.onNext(Unit)

        val parent = parentFragment as? CourseDetailsFragment
        if (parent != null) {
            val courseViewModel = KoinResolver.getViewModel(parent, null, CourseDetailViewModel::class, null)
            val panel = courseViewModel.state.panel
            // The panel first goes to the parent marked as not loading.
            panel.isLoading = false
            val initialPanel = SharedStream.just(panel)
            disposables.add(
                    SharedStream.merge(
                            initialPanel,
                            viewsHandler.retries().map {
                                // On each retry the same state's panel is reset to loading, with
                                // its error and empty flags cleared, before it is forwarded.
                                val reloadingPanel = courseViewModel.state.panel
                                reloadingPanel.isLoading = true
                                reloadingPanel.hasError = false
                                reloadingPanel.isEmpty = false
                                reloadingPanel
                            },
                            null,
                            null
                    ).subscribe { parent.panelRelay.b(it) }
            )
            parent.runOrQueue("FILES") {
                // The stream handed to this block is subscribed here and disposed together with
                // this fragment's other subscriptions.
                disposables.add(it.stream.subscribe())
            }
        }
        // Called last, once the adapter, streams and first load request are all set up.
        onViewCreatedListener?.invoke(this)
    }

    fun onNestedScrollSetup(view: View, nestedView: View) {
    }

}
