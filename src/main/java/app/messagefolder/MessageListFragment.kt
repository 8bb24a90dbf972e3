package app.messagefolder

import android.os.Bundle
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import app.drafts.Draft
import app.messages.MessageFolder
import app.rx2.SharedStream
import app.rx2.asSharedStream
import app.screen.factories.MessageDraftScreen
import app.screen.factories.Route
import app.tabs.TabConfig
import app.tabs.TabPagerAdapter
import app.tabs.TabPagerBinder
import app.util4.AppUtils.Companion.runOnUiThread
import app.ui2.BaseFragment
import app.ui2.HorizontalMarginRunnable
import com.jakewharton.rxbinding4.view.clicks
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentMessageListBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.kotlin.addTo
import navigation.NavigationRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class MessageListFragment : BaseFragment(R.layout.fragment_message_list) {

    private val viewModel by viewModel<MessageListViewModel>()

    private val binding by FragmentViewBindingDelegate(this, FragmentMessageListBinding::bind)

    /**
     * Set when a sent message is to be flashed. onResume consumes it to move the pager to the sent
     * folder.
     */
    private var switchToSentOnResume = false

    private val folders = listOf(
        MessageFolder.inbox,
        MessageFolder.sent
    )

    override fun onResume() {
        super.onResume()
        if (switchToSentOnResume) {
            // Page 1 is the sent folder
            // Without the smooth scroll: the view is new when the list comes back from the compose screen, and a
            // smooth scroll started before its first layout moved nothing, while the tabs already read the sent folder.
            runOnUiThread { binding.messagesFolderViewPager.setCurrentItem(1, false) }
            // Cleared so that later resumes don't jump to the sent folder again.
            switchToSentOnResume = false
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val tabConfigs = listOf(
            TabConfig(getString(R.string.messages_inbox)) { InboxFragment() },
            TabConfig(getString(R.string.messages_sent)) { SentMessageListFragment() }
        )

        with(binding) {
            // Swiping is off, so the page changes only through the tabs or setCurrentItem.
            messagesFolderViewPager.isUserInputEnabled = false
            val pagerAdapter = TabPagerAdapter(this@MessageListFragment, tabConfigs)
            TabPagerBinder.attach(
                messagesFolderViewPager,
                pagerAdapter,
                tabs,
                R.style.IxnoLorTheme2_Messages_Tabs_Text
            )
            // Adjust the tab margins once the tabs are about to be drawn
            OneShotPreDrawListener.add(tabs, HorizontalMarginRunnable(tabs, this@MessageListFragment, tabs))
        }

        val initialTrigger = SharedStream.just(Unit)
        val newMessageClicks = binding.toolbarTop.rightButton.clicks().asSharedStream()

        // The result callback holds the view model only weakly. Once it is gone, get() returns
        // null and the result is dropped.
        val reference = WeakReference(viewModel)
        viewModel.router.observeResult(MessageListViewModel.TAG) {
            // A result that is not an Int becomes -1. That fails the > 0 check below, so nothing
            // is flashed.
            val messageId = it as? Int ?: -1
            reference.get()?.state?.messageIdToFlash = messageId
            reference.get()?.flashMessage?.onNext(Unit)
        }

        // initialTrigger fires once when subscribed, so an id already stored in state is handled
        // as well as later flashMessage events. Only positive ids pass.
        val flashRequest = SharedStream.merge(initialTrigger, viewModel.flashMessage.asSharedStream())
            .filter { viewModel.state.messageIdToFlash > 0 }
            .map { viewModel.state.messageIdToFlash }

        val composeClicks = newMessageClicks.doOnNext {
            // A new message starts from an empty draft with no recipients.
            val draft = Draft("", "", null, ArrayList())
            viewModel.router.showFragment(NavigationRequest(Route.MESSAGE_SEND, MessageDraftScreen(draft)))
        }

        // This only sets a flag. The pager switches on the next onResume.
        flashRequest.subscribe { switchToSentOnResume = true }.addTo(disposables)
        // The stored id's start value arrives on a later turn of the main thread, after onResume when the list comes
        // back from the compose screen: a resumed list turns to the sent folder at once.
        flashRequest.filter { isResumed }.subscribe { switchToSentOnResume = false; binding.messagesFolderViewPager.setCurrentItem(1, false) }.addTo(disposables)
        composeClicks.subscribe().addTo(disposables)
    }

}
