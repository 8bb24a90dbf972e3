/*
 * Binds a mutable list of MessageItem rows into item_message views, loading avatars and formatting
 * dates through Koin-injected helpers. Each bind fills sender, date, title, body and attachment
 * icon, then picks the read or unread look from the item's read flag or its message's viewed
 * state. Row ids come from message ids with stable ids on, so RecyclerView can match rows across
 * data changes. Setting pendingHighlightId before a rebind makes the matching row fade its sender
 * mask in.
 */
package messages

import ph.BaseListAdapter
import messaging.MessageFolder
import io.reactivex.rxjava3.subjects.PublishSubject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import binding.ItemMessageBinding
import app.courses.ui.ActionClickListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ui.DurationFormatter
import app.ui.ImageLoader

class MessageAdapter(
    fragment: Fragment,
    @JvmField
    var messages: MutableList<MessageItem> = mutableListOf()
) : BaseListAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    private val imageLoader: ImageLoader by inject()
    private val dateFormatter: DurationFormatter by inject()
    @JvmField
    val clicks = PublishSubject.create<MessageItem>()
    /** When set, the item with this id will play its reveal animation on next bind. */
    var pendingHighlightId: Int? = null

    override fun getItemCount() = messages.size
    /**
     * Positions outside the list map to -1 instead of throwing.
     */
    override fun getItemId(position: Int) = messages.getOrNull(position)?.id?.toLong() ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(ItemMessageBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MessageViewHolder
        // A position past the end of the list leaves the holder untouched instead of crashing.
        val message = messages.getOrNull(position) ?: return
        val highlightId = pendingHighlightId
        val binding = viewHolder.binding

        imageLoader.load(message.avatarUrl, binding.imageViewSender)
        binding.textViewSender.text = message.senderFullName()
        // a sent message's row names whom it went to
        if (message.folder == MessageFolder.sent) binding.textViewSender.text = message.recipientLabel
        binding.textViewDate.text = dateFormatter.formatLong(message.timestamp.toLong())
        binding.textTitle.text = message.title
        val isImportant = message.important
        val font = if (isImportant) R.font.arimo_bold else R.font.arimo_regular
        binding.textTitle.typeface = ResourcesCompat.getFont(binding.textTitle.context, font)
        binding.imageViewAttachment.visibility =
            if (message.attachmentUrl != null) View.VISIBLE else View.GONE
        binding.textViewBody.text = HtmlCompat.fromHtml(
            message.body,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        val shouldHighlight = highlightId != null && message.id == highlightId
        if (shouldHighlight) {
            binding.imageViewSenderMask.alpha = 0f
            binding.imageViewSenderMask.animate().alpha(if (message.read || message.message.isViewed() == true) 0.3f else 1f).setDuration(1000)
            // Cleared after the first match, so the fade plays on this bind only and not each time
            // the row is rebound.
            pendingHighlightId = null
        }

        // A null isViewed() counts as not viewed, and either source alone marks the row as read.
        val isRead = message.read
            || message.message.isViewed() == true
        binding.imageViewSenderMask.alpha = if (isRead) 0.3f else 1.0f
        // mutate() gives this row's foreground drawable its own state, so the alpha change does
        // not spread to other views sharing that drawable. Unread rows show it fully (255) and
        // read rows hide it (0).
        binding.root.foreground.mutate().alpha = if (isRead) 0 else 255

        binding.root.setOnClickListener(ActionClickListener(message, this, 2))
    }

    class MessageViewHolder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        /**
         * RecyclerView restores a saved scroll position only once the list has items, so a restore
         * that runs before messages arrive is not lost.
         */
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        setHasStableIds(true)
    }
}
