/*
 * Shows one discussion as a RecyclerView list, with a topic row and reply rows chosen by each
 * ReplyItem's type ordinal. The holders fill views from the item's ForumPost and turn taps into
 * events on the public PublishSubjects, which callers subscribe to. Callers assign items, and the
 * adapter reads it by position, with each item's id serving as the stable id. The image loader and
 * formatter come lazily from Koin when first used. Each reply row also stores a binder lambda on
 * its item, so the like count and like state can be refreshed without a full rebind.
 */
package app.discussion3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ItemDiscussionTopicBinding
import com.ixnolor.android.application.databinding.ReusableItemDiscussionReplyBinding
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.subjects.PublishSubject
import app.text.HtmlLinkMovementMethod
import app.threading.Visibility
import app.ui.DurationFormatter
import app.ui.ImageLoader
import org.koin.core.component.KoinComponent

class DiscussionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Read by index only; assigning a new list does not notify the RecyclerView by itself, so
     * callers must do that. Positions outside the list give NO_ID, view type 0 and no bind.
     */
    var items = listOf<ReplyItem>()

    /**
     * Resolved from Koin on first access, which is the first bind.
     */
    val imageLoader by lazy { getKoin().get<ImageLoader>() }

    val dateFormatter by lazy { getKoin().get<DurationFormatter>() }

    val userProvider by lazy { getKoin().get<SchedulerProvider>() }

    /**
     * Emits the post whose reply text was tapped; only reply rows emit.
     */
    val replyClicks = PublishSubject.create<ForumPost>()


    /**
     * Emits (categoryName, categoryDescription) when a row's attachment view is clicked.
     */
    val attachmentClicks = PublishSubject.create<Pair<String, String>>()


    /**
     * Emits the whole item when its like toggle is tapped, so the receiver can update viewModel
     * and call the item's binder.
     */
    val itemClicks = PublishSubject.create<ReplyItem>()


    /**
     * Emits the post whose more-actions button was tapped, from both row types.
     */
    val menuClicks = PublishSubject.create<ForumPost>()

    /** Taps on the topic's reply count, which opens the replies' sort menu. */
    val sortClicks = PublishSubject.create<Unit>()

    init {
        // Stable ids come from ReplyItem.id, so ids must be unique across items.
        setHasStableIds(true)
        // Saved scroll state is restored only once the adapter has items.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // The Int id is widened to Long.
        return items.getOrNull(position)?.id?.toLong() ?: RecyclerView.NO_ID
    }

    /**
     * Common base so onBindViewHolder can bind either row type through one cast.
     */
    abstract class ItemHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: ReplyItem)
    }

    inner class TopicHolder(val binding: ItemDiscussionTopicBinding) : ItemHolder(binding) {

        override fun bind(item: ReplyItem) {
            val post = item.viewModel

            imageLoader.load(post.authorRole, binding.avatar)
            binding.timeStamp.text = dateFormatter.formatRelative(post.timestamp.toLong())

            binding.name.text = post.authorName
            binding.title.text = post.title

            // The body is parsed as HTML in legacy mode, and the movement method makes its links
            // tappable; both are set on every bind.
            binding.body.text = HtmlCompat.fromHtml(post.body, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.body.movementMethod = HtmlLinkMovementMethod()

            with(binding.discussionAttachmentView) {
                // Shown only when there is a description; the topic row hides it as INVISIBLE and
                // keeps its space, while reply rows use GONE.
                if (post.categoryDescription.isNotEmpty()) {
                    visibility = View.VISIBLE
                    setName(post.categoryName)
                    getClickObservable().subscribe {
                        // The pair is read from item.viewModel at click time, not at bind time.
                        attachmentClicks.onNext(item.viewModel.categoryName to item.viewModel.categoryDescription)
                    }
                } else {
                    visibility = View.INVISIBLE
                }
            }

            // The count shown is unreadCount, and tapping it asks for the sort menu.
            binding.replies.text = post.unreadCount.toString()
            binding.replies.setOnClickListener { sortClicks.onNext(Unit) }

            binding.visibilityIcon.visibility =
                if (post.state == Visibility.`private`) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            binding.buttonMoreActions.let {
                it.visibility =
                    if (post.isCurrentAuthor && (post.isEditable || post.isArchived)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                it.setOnClickListener { menuClicks.onNext(post) }
            }
        }
    }

    inner class ReplyHolder(val binding: ReusableItemDiscussionReplyBinding) : ItemHolder(binding) {

        override fun bind(item: ReplyItem) {

            val post = item.viewModel

            imageLoader.load(post.authorRole, binding.avatar)
            binding.timestampText.text = dateFormatter.formatRelative(post.timestamp.toLong())
            binding.userNameText.text = post.authorName

            val body = post.body
            binding.bodyText.text = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.bodyText.movementMethod = HtmlLinkMovementMethod()

            with(binding.discussionAttachmentView) {
                if (post.categoryDescription.isNotEmpty()) {
                    visibility = View.VISIBLE
                    setName(post.categoryName)
                    getClickObservable().subscribe {
                        attachmentClicks.onNext(item.viewModel.categoryName to item.viewModel.categoryDescription)
                    }
                } else {
                    visibility = View.GONE
                }
            }

            binding.likesText.text = post.likeCount.toString()

            binding.likesToggle.apply {
                isChecked = post.liked
                setOnClickListener { itemClicks.onNext(item) }
            }

            // Replaced on each bind; it writes into this holder's views from whatever item it is
            // invoked with.
            item.binder = {
                binding.likesText.text = it.viewModel.likeCount.toString()
                binding.likesToggle.isChecked = it.viewModel.liked
            }

            // Exactly one of the reply indicator and the like/reply group is visible.
            val hasReplies = post.hasReplies()
            binding.replyIndicator.visibility = if (hasReplies) View.VISIBLE else View.GONE
            binding.likeAndReplyGroup.visibility = if (!hasReplies) View.VISIBLE else View.GONE

            binding.replyDivider.visibility =
                if (post.sortOrder == post.sortDirection - 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            binding.replyText.setOnClickListener { replyClicks.onNext(post) }

            binding.buttonMoreActions.let {
                it.visibility =
                    if (post.isCurrentAuthor && (post.isEditable || post.isArchived)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                it.setOnClickListener { menuClicks.onNext(post) }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the ItemType ordinal; onCreateViewHolder sends every type but TOPIC to
        // a reply holder.
        return items.getOrNull(position)?.type?.ordinal ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TOPIC.ordinal -> {
                val binding = ItemDiscussionTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                TopicHolder(binding)
            }
            else -> {
                // Inflating the layout and then binding it gives the same result as the generated
                // inflate.
                val binding = ReusableItemDiscussionReplyBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.reusable_item_discussion_reply, parent, false
                    )
                )
                ReplyHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemHolder).let {
            items.getOrNull(position)?.let { item -> it.bind(item) }
        }
    }
}
