package app.messagefolder

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coursedetails.NestedScrollableFragment
import app.mapping.ResultMapper
import app.mapping.TaskDispatcher
import app.messagefolder.MessageFolderPresenter.MessagesRefreshParams
import app.rx2.SharedStream
import app.rx2.addTo
import app.screen.factories.MessageSingleScreen
import app.screen.factories.Route
import app.util.optional.Nullable
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentMessageFolderBinding
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import messages.MessageAdapter
import messages.MessageItem
import navigation.BaseFragmentDescriptor
import messaging.MessageFolder
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * One folder tab of the messages screen: the folder's messages, synced with the server on a swipe
 * or when asked to; a message to flash plays its highlight once.
 */
abstract class MessageFolderFragment : NestedScrollableFragment(R.layout.fragment_message_folder) {

    abstract val folder: MessageFolder

    abstract val presenter: MessageFolderPresenter

    private val binding by viewBinding(FragmentMessageFolderBinding::bind)

    override val recyclerView: RecyclerView get() = binding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    @JvmField
    val adapter = MessageAdapter(this)

    private val refreshSubject = PublishSubject.create<MessagesRefreshParams>()

    fun createParams(forceSync: Boolean, triggeredByUser: Boolean, messageIdToFlash: Int? = null) =
        MessagesRefreshParams(forceSync, triggeredByUser, messageIdToFlash)

    /** The first load: the stored messages, then the server's. */
    open fun createInitialRefresh(): SharedStream<MessagesRefreshParams> =
        SharedStream(Observable.just(createParams(false, false), createParams(true, false)))

    /** Syncs the folder with the server again. */
    fun refreshMessages() = refreshSubject.onNext(createParams(forceSync = true, triggeredByUser = false))

    /** The messages screen's view model, shared with the parent that holds the folder tabs. */
    fun findMessageListViewModel(): MessageListViewModel? =
        (parentFragment as? MessageListFragment)?.getViewModel<MessageListViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        val swipes = binding.swipeRefreshLayout.refreshes().map { createParams(forceSync = true, triggeredByUser = true) }
        Observable.merge(createInitialRefresh(), refreshSubject, swipes)
            .switchMap { params ->
                presenter.load(params)
                    .onErrorReturn { presenter.messages }
                    .map { params to it }
            }
            .observeOn(presenter.schedulers.ui())
            .subscribe { (params, messages) ->
                binding.swipeRefreshLayout.isRefreshing = false
                if (params.messageIdToFlash != null) adapter.pendingHighlightId = params.messageIdToFlash
                adapter.messages = messages.toMutableList()
                adapter.notifyDataSetChanged()
                binding.textEmpty.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
            }
            .addTo(disposables)

        // A tapped message opens; an inbox message is marked read on the server (the unread count follows), also
        // when the list's view is gone by the time the server answers.
        adapter.clicks.subscribe { message ->
            if (folder == MessageFolder.inbox) {
                presenter.messagesRepository.isActivityDone(message.id).subscribeOn(presenter.schedulers.io()).subscribe({}, {})
                // An opened inbox message is marked read and its row redrawn at once (ResultMapper 7).
                ResultMapper(this, 7).apply(Nullable(message))
            }
            presenter.fragmentNavigator.navigateTo(BaseFragmentDescriptor(Route.MESSAGE_SINGLE, MessageSingleScreen(message)))
        }.addTo(disposables)

        // A swiped row is deleted on the server; the list shows what the presenter kept.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(view: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) = false

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                @Suppress("UNCHECKED_CAST")
                val message = (TaskDispatcher(this@MessageFolderFragment, 11).apply(holder.bindingAdapterPosition) as Nullable<MessageItem>).value ?: return
                presenter.delete(message).map { it.success }.onErrorReturnItem(false).observeOn(presenter.schedulers.ui()).subscribe {
                    adapter.messages = presenter.messages.toMutableList()
                    adapter.notifyDataSetChanged()
                    binding.textEmpty.visibility = if (adapter.messages.isEmpty()) View.VISIBLE else View.GONE
                }.addTo(disposables)
            }
        }).attachToRecyclerView(binding.recyclerView)
    }
}
