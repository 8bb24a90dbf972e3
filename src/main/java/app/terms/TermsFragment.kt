/*
 * Shows the terms page in a web view that is kept in the view model's state, with an accept/reject
 * bar and an error view that offers a retry. onViewCreated wires the flow. Each emission on
 * refreshTriggerSubject hides the error view and drives termsProperty, whose results go to
 * TermsPageLoader. Accept clicks drive policyProperty, whose results go to AcceptErrorHandler.
 * Reject clicks go to DismissHandler, and loading states hide the bar. Because the web view lives
 * in the view model's state, onDestroyView detaches it and onViewStateRestored attaches it to the
 * new container.
 */
package app.terms

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.jakewharton.rxbinding4.view.clicks
import app.mapper.postOnMainThread
import app.mapping.ResultHandler
import app.recorder.EmptyStateView
import app.rx2.SharedObservables
import app.rx2.subscribeNext
import app.subjects.EventSubject
import app.ui.DialogHost
import app.ui.WebViewUtil
import app.ui2.BaseFragment
import app.util.MiscUtils
import app.util.optional.Nullable
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentTermsBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsFragment : BaseFragment(R.layout.fragment_terms) {

    val binding by viewBinding(FragmentTermsBinding::bind)

    val termsViewModel: TermsViewModel by viewModel()

    val webViewHelper: WebViewUtil by inject()

    val messageDialog: DialogHost by inject()

    /**
     * Each emission here starts a terms load. RefreshTrigger emits once when the view is created,
     * and RetryAction emits on every retry tap.
     */
    val refreshTriggerSubject = EventSubject<Unit>()
    // The setter's JVM name differs from setBottomBarVisible(visible), which also moves the bar.
    @set:JvmName("storeBottomBarVisible")
    var bottomBarVisible = false

    /**
     * Created once per fragment instance, not once per view, so its view can still sit in an old
     * container after the view is recreated. It is shown and hidden only through alpha, 1 or 0,
     * and stays attached.
     */
    val errorView by lazy {
        EmptyStateView.create(
            binding.webviewContainer,
            R.drawable.ic_error_general,
            message = getString(R.string.terms_of_service_network_error)
        ).apply {
            setButtonTitle(getString(R.string.tap_to_retry))
        }
    }

    /**
     * Detaches the retained web view from the old hierarchy so that onViewStateRestored can add it
     * to the next container.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val viewModelState = termsViewModel.state
        val webView = viewModelState.webView
        if (webView != null) {
            MiscUtils.removeFromParent(webView)
        }
    }

    override fun onPause() {
        super.onPause()
        errorView.setAlpha(0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar stays hidden until the page finishes loading, when ShowBottomBarAction shows it.
        setBottomBarVisible(false)

        errorView.setButtonAction(RetryAction(this))
        // Checks by reference. After the view is recreated, the lazily created error view is still
        // in the previous container, so it is moved to the current one; if it is already in the
        // current container, nothing changes.
        if (errorView.view.parent !== binding.webviewContainer) {
            MiscUtils.removeFromParent(errorView.view)
            binding.webviewContainer.addView(errorView.view)
        }

        val refreshSubjectValue = refreshTriggerSubject
        val refreshSignal = SharedObservables.share(refreshSubjectValue).doOnNext(HideErrorViewAction(this))

        val binding = binding
        val rejectButton = binding.buttonReject

        val rejectObservable = SharedObservables.share(rejectButton.clicks())

        val binding2 = binding
        val acceptButton = binding2.buttonAccept
        val acceptObservable = SharedObservables.share(acceptButton.clicks())

        val viewModel = termsViewModel
        val termsProperty = viewModel.termsProperty
        val normalizedTerms = termsProperty.bindTrigger(refreshSignal).map { Nullable(it) }
        // Results are wrapped in Nullable. Any Nullable(null) that reaches TermsPageLoader is
        // handled like a missing response, which shows the error view.
        val termsStream = SharedObservables.withDefault(normalizedTerms, Nullable(null))
        val termsWithLoading = termsStream.doOnNext(TermsResponseHandler(viewModel))

        // Subscribed with an empty subscribe below, so DismissHandler is the only effect of a
        // reject click.
        val dismissStream = rejectObservable.doOnNext(DismissHandler(viewModel))

        val acceptProperty = viewModel.policyProperty
        val normalizedAccept = acceptProperty.bindTrigger(acceptObservable).map(ResultHandler.RESULT_WRAPPER)
        val acceptState = SharedObservables.withDefault(normalizedAccept, Nullable(null))

        val loadingObservable = viewModel.termsProperty.isLoading
        // Holds the bar's visibility at the moment loading starts, so LoadingStateHandler can
        // restore it when loading ends. It starts as false because the bar was just hidden.
        val bottomBarRestored = Ref.BooleanRef()
        bottomBarRestored.element = bottomBarVisible
        val loadingSub = loadingObservable.subscribeNext(LoadingStateHandler(bottomBarRestored, this))

        // All four subscriptions are added to the disposables inherited from BaseFragment.
        disposables.add(loadingSub)
        disposables.add(termsWithLoading.subscribeNext(TermsPageLoader(this)))
        disposables.add(dismissStream.subscribe())
        disposables.add(acceptState.subscribeNext(AcceptErrorHandler(this)))

        // The first load is posted only after every subscription above exists.
        postOnMainThread(RefreshTrigger(this))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val viewModelState = termsViewModel.state
        // With no web view in state, there is nothing to attach.
        val alive = viewModelState.webView ?: return
        val container = binding.webviewContainer
        val helper = webViewHelper
        helper.attachTo(alive, container)
    }

    /**
     * Always returns false.
     */
    override fun onBackPressed(): Boolean = false

    /**
     * Slides the bar using bottom margins. With a toolbar height of 56 px, visible gives the bar 0
     * and the container 56, and hidden gives the bar -56, below the edge, and the container 0.
     * bottomBarVisible is stored first.
     */
    fun setBottomBarVisible(visible: Boolean) {
        bottomBarVisible = visible

        val binding = binding
        val toolbarBottom = binding.toolbarBottom
        val toolbarParams = toolbarBottom.layoutParams as FrameLayout.LayoutParams
        toolbarParams.bottomMargin = if (visible) 0 else -resources.getDimensionPixelSize(R.dimen.toolbar_bottom_height)
        toolbarBottom.layoutParams = toolbarParams

        val binding2 = binding
        val webviewContainer = binding2.webviewContainer
        val webParams = webviewContainer.layoutParams as FrameLayout.LayoutParams
        webParams.bottomMargin = if (visible) resources.getDimensionPixelSize(R.dimen.toolbar_bottom_height) else 0
        webviewContainer.layoutParams = webParams
    }

    companion object
}
