/*
 * RecyclerView adapter that shows discussion summaries as preview cards and reports taps through a
 * subject. Koin supplies the image loader and formatter lazily. Callers set items and, optionally,
 * highlightedId. onCreateViewHolder builds a card binding, onBindViewHolder fills it from the item
 * at that position, and a card matching highlightedId fades in once.
 */
package app.discussion2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.text.HtmlCompat
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.r0_2
import androidx.recyclerview.widget.RecyclerView
import app.discussion.model.DiscussionSummary
import app.threading.Visibility
import app.ui.DurationFormatter
import app.ui.ImageLoader
import binding.DiscussionPreviewBinding
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.subjects.PublishSubject
import gm.b_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DiscussionPreviewAdapter :
    RecyclerView.Adapter<DiscussionPreviewAdapter.DiscussionViewHolder>(), KoinComponent {

    private val imageLoader by inject<ImageLoader>()
    private val dateFormatter by inject<DurationFormatter>()
    /**
     * Emits the summary of each tapped card. As a PublishSubject, it replays nothing to
     * subscribers that join later.
     */
    val selectionSubject = PublishSubject.create<DiscussionSummary>()

    /**
     * Callers replace this list whole, and assigning it does not notify the adapter.
     */
    var items: List<DiscussionSummary> = listOf()
    /**
     * A one-shot highlight target, cleared by the first bind whose item has this discussionId.
     */
    var highlightedId: Int? = null

    init {
        // Ids come from discussionId, so each listed item needs a distinct id for RecyclerView to
        // track rows.
        setHasStableIds(true)
        // Saved scroll state is restored only once the adapter holds an item.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemCount(): Int = items.size
    /**
     * An out-of-range position yields -1: with three items, position 5 gives -1, while an item
     * with discussionId 42 gives 42.
     */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.discussionId?.toLong() ?: -1L

    inner class DiscussionViewHolder(
        val binding: DiscussionPreviewBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * attachToRoot is false because RecyclerView attaches the view itself, and parent only
         * supplies layout params.
         */
        val child = inflater.inflate(R.layout.item_discussion_preview, parent, false)
        // Looks up every required child view; missingId holds the id of the last lookup for the error message
        var missingId = R.id.attachment_icon
        /**
         * Any null result leaves the run block early and reaches the throw below, which names the
         * id that failed.
         */
        run {
            val attachmentIcon = r0_2.E(child, missingId) as ImageView? ?: return@run
            missingId = R.id.avatar
            val avatar = r0_2.E(child, missingId) as ImageView? ?: return@run
            missingId = R.id.avatar_mask
            val avatarMask = r0_2.E(child, missingId) as ImageView? ?: return@run
            missingId = R.id.container
            val container = r0_2.E(child, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.discussions_divider
            val discussionsDivider = r0_2.E(child, missingId) as View? ?: return@run
            missingId = R.id.guideline_end
            val guidelineEnd = r0_2.E(child, missingId) as Guideline? ?: return@run
            missingId = R.id.guideline_start
            val guidelineStart = r0_2.E(child, missingId) as Guideline? ?: return@run
            missingId = R.id.identity
            val identity = r0_2.E(child, missingId) as TextView? ?: return@run
            missingId = R.id.last_reply_from
            val lastReplyFrom = r0_2.E(child, missingId) as TextView? ?: return@run
            missingId = R.id.replies
            val replies = r0_2.E(child, missingId) as TextView? ?: return@run
            missingId = R.id.replies_icon
            val repliesIcon = r0_2.E(child, missingId) as ImageView? ?: return@run
            missingId = R.id.title
            val title = r0_2.E(child, missingId) as TextView? ?: return@run
            missingId = R.id.visibility_icon
            val visibilityIcon = r0_2.E(child, missingId) as ImageView? ?: return@run
            // The root must be a CardView, or the cast throws ClassCastException.
            return DiscussionViewHolder(
                DiscussionPreviewBinding(
                    child as CardView, attachmentIcon, avatar, avatarMask, container, discussionsDivider,
                    guidelineEnd, guidelineStart, identity, lastReplyFrom, replies, repliesIcon, title, visibilityIcon
                )
            )
        }
        throw NullPointerException("Missing required view with ID: " + child.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: DiscussionViewHolder, position: Int) {
        // Skips binding if the position is outside the current items list.
        val item = items.getOrNull(position) ?: return
        with(holder.binding) {
            // The listener is replaced on each bind, so a recycled card reports the item it shows
            // now.
            rootLayout.setOnClickListener {
                selectionSubject.onNext(item)
            }

            imageLoader.load(item.avatarUrl, avatar)
            replies.text = item.viewCount.toString()

            val createdDate = dateFormatter.formatLong(item.timestamp.toLong())
            identity.text = rootLayout.context.getString(R.string.discussion_created_at_by, createdDate, item.displayName)
            title.text = item.title
            // The else branch matters for recycled cards, because the empty string overwrites text
            // left from an earlier item.
            lastReplyFrom.text =
                if (item.viewCount > 0)
                    // The resource text is parsed as HTML, so its markup renders as styled spans.
                    HtmlCompat.fromHtml(
                        rootLayout.context.getString(
                            R.string.discussion_latest_reply_at,
                            dateFormatter.formatLong(item.replyCount.toLong())
                        ), HtmlCompat.FROM_HTML_MODE_LEGACY)
                else ""
            // Both icons get an explicit visibility on every bind, because recycled cards keep
            // their old visibility otherwise.
            attachmentIcon.visibility = if (item.description.isNotEmpty()) View.VISIBLE else View.GONE
            visibilityIcon.visibility = if (item.visibility == Visibility.`private`) View.VISIBLE else View.GONE

            // The local copy lets the mutable nullable property be smart-cast for the comparison.
            val highlightedId = highlightedId
            if (highlightedId != null && item.discussionId == highlightedId) {
                holder.itemView.let {
                    // The card starts transparent and fades in over flash_animation_duration
                    // milliseconds.
                    it.alpha = 0f
                    it.animate()
                        .alpha(1f)
                        .setDuration(it.context.resources.getInteger(R.integer.flash_animation_duration).toLong())
                }
                // Clearing the id stops later rebinds of this card, such as after scrolling, from
                // flashing again.
                this@DiscussionPreviewAdapter.highlightedId = null
            }
        }
    }
}
