/*
 * Shows a web page in a WebView that is kept in the view model state, so the WebView outlives each
 * view of the fragment. When the view is created, a pipeline loads the stored URL on the first
 * appearance only, and a trigger posted through runOnMainThread starts it. Restoring view state
 * attaches the kept WebView to the container, and destroying the view detaches it. Back presses
 * move through the WebView history before leaving the screen.
 */
package app.webview2

import android.os.Bundle
import android.view.View
import app.rx2.shared
import app.rx2.subscribeNext
import app.ui.DelegateFactory
import app.ui.WebViewUtil
import app.ui2.BaseFragment
import app.util.optional.Nullable
import app.util.MiscUtils
import app.util.runOnMainThread
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentSelfContainedWebviewBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewFragment : BaseFragment(R.layout.fragment_self_contained_webview) {
    private val binding by viewBinding(FragmentSelfContainedWebviewBinding::bind)

    val viewModel: WebViewViewModel by viewModel()

    val webViewUtil: WebViewUtil by inject()

    private val refreshTriggerSubject = PublishSubject.create<Unit>()

    override fun onBackPressed(): Boolean {
        // Returns false after going back in the WebView history, so the press is used up there;
        // otherwise it defers to the base handling and returns true.
        return viewModel.state.webView?.run {
            val shouldPop = true
            if (canGoBack()) {
                goBack()
                !shouldPop
            } else {
                super.onBackPressed()
                shouldPop
            }
        } ?: run {
            super.onBackPressed()
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView belongs to the view model and outlives this view, so it is taken out of the
        // old parent before the next view attaches it.
        viewModel.state.webView?.let {
            MiscUtils.removeFromParent(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing leaves the web page screen.
        binding.buttonClose.setOnClickListener {
            settings.popTo()
        }
        viewModel.run {
            // The URL is loaded only on the first appearance of the view
            refreshTriggerSubject
                    .shared()
                    .filter { state.isFirstAppearance }
                    .doOnNext {
                        // Clearing the flag before loading filters out later triggers, such as one
                        // from a recreated view, while the same view model state lives.
                        state.isFirstAppearance = false
                    }
                    .map {
                        // Nullable wraps the URL so a missing value can still pass through the
                        // stream; a null URL then leads to no load.
                        Nullable(state.url)
                    }
                    .subscribeNext {
                        val url = it.value
                        url?.let {
                            state.webView?.apply {
                                // The error callback holds only a weak reference, so it does not
                                // keep the fragment strongly reachable.
                                val reference = WeakReference(this@WebViewFragment)
                                this@WebViewFragment.webViewUtil.configure(this, DelegateFactory(),
                                        onError = {
                                            // Only looks up the fragment; nothing is refreshed
                                            reference.get()?.let { }
                                        })
                                loadUrl(it.toString())
                            }
                        }
                    }
                    .addTo(this@WebViewFragment.disposables)
            // The trigger is emitted after the subscription above exists, because a PublishSubject
            // does not replay earlier values to new subscribers.
            runOnMainThread {
                refreshTriggerSubject.onNext(Unit)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.state.webView?.run {
            // This puts the kept WebView back into the new view's container each time the view is
            // rebuilt.
            webViewUtil.attachTo(this, binding.webviewContainer)
        }
    }

    companion object

}
