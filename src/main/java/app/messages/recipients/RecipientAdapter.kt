/*
 * Adapts a list of RecipientItemViewModel entries for a RecyclerView. Entries of the unknown type
 * become plain section rows, and every other type becomes a card with an avatar and a name. The
 * view type is the ordinal of the entry's type, and onCreateViewHolder picks the layout from it.
 * Each holder's bind resolves the name against its own context before showing it. Entry ids serve
 * as stable item ids, entries with an id below -2 are reported as header items, and cards pass
 * clicks to onItemClick.
 */
package app.messages.recipients

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.r0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.recorder.HeaderItemProvider
import app.sharing.RecipientType
import app.ui.ImageLoader
import binding.CardItemBinding
import binding.ReusableUsersSectionBinding
import com.ixnolor.android.application.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.core.content.ContextCompat

class RecipientAdapter(private val onItemClick: (RecipientItemViewModel) -> Unit) : RecyclerView.Adapter<RecipientAdapter.RecipientViewHolder>(), HeaderItemProvider, KoinComponent {

    /**
     * Resolved from Koin only when value is first read, which happens in the first card bind
     * rather than when the adapter is built.
     */
    private val imageLoaderLazy: Lazy<ImageLoader> = inject()

    init {
        // With stable ids, RecyclerView relies on getItemId, so the ids of entries in items must
        // be unique and stay with the same entry across updates.
        this.setHasStableIds(true)
    }

    /**
     * Replaced by plain assignment, and nothing here tells RecyclerView that the list changed, so
     * the caller must notify after setting it.
     */
    var items: List<RecipientItemViewModel> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items.getOrNull(position)?.type?.ordinal ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder {
        // Only the unknown type gets the section layout; any other view type gets the card layout.
        return if (viewType == RecipientType.unknown.ordinal)
            PlainRecipientViewHolder(ReusableUsersSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recipient, parent, false)
            // Looks up each child view in turn; the id of the first missing one ends up in the error message.
            var missingId = R.id.barrier_avatar
            // A null lookup leaves the run block through return@run and falls through to the
            // throw. When every lookup succeeds, the return inside the block leaves
            // onCreateViewHolder itself, so the throw is not reached.
            run {
                val barrier = r0_2.E<Barrier>(view, missingId) ?: return@run
                missingId = R.id.group_avatar
                val groupAvatar = r0_2.E<Group>(view, missingId) ?: return@run
                missingId = R.id.group_avatar_wide
                val groupAvatarWide = r0_2.E<Group>(view, missingId) ?: return@run
                missingId = R.id.guideline_end
                val guidelineEnd = r0_2.E<Guideline>(view, missingId) ?: return@run
                missingId = R.id.guideline_start
                val guidelineStart = r0_2.E<Guideline>(view, missingId) ?: return@run
                missingId = R.id.image_view_recipient
                val imageViewRecipient = r0_2.E<ImageView>(view, missingId) ?: return@run
                missingId = R.id.image_view_recipient_mask
                val imageViewRecipientMask = r0_2.E<ImageView>(view, missingId) ?: return@run
                missingId = R.id.image_view_recipient_mask_wide
                val imageViewRecipientMaskWide = r0_2.E<ImageView>(view, missingId) ?: return@run
                missingId = R.id.image_view_recipient_wide
                val imageViewRecipientWide = r0_2.E<ImageView>(view, missingId) ?: return@run
                missingId = R.id.item_root_container
                val itemRootContainer = r0_2.E<ConstraintLayout>(view, missingId) ?: return@run
                missingId = R.id.recipient_divider_bottom
                val recipientDividerBottom = r0_2.E<View>(view, missingId) ?: return@run
                missingId = R.id.space_avatar
                val spaceAvatar = r0_2.E<Space>(view, missingId) ?: return@run
                missingId = R.id.space_avatar_wide
                val spaceAvatarWide = r0_2.E<Space>(view, missingId) ?: return@run
                missingId = R.id.text_view_recipient_name
                val textViewRecipientName = r0_2.E<TextView>(view, missingId) ?: return@run
                // The root of item_recipient is cast to CardView, and a root of another type fails
                // here with a ClassCastException.
                return AvatarRecipientViewHolder(CardItemBinding(view as CardView, barrier, groupAvatar, groupAvatarWide,
                        guidelineEnd, guidelineStart, imageViewRecipient, imageViewRecipientMask, imageViewRecipientMaskWide,
                        imageViewRecipientWide, itemRootContainer, recipientDividerBottom, spaceAvatar, spaceAvatarWide,
                        textViewRecipientName))
            }
            // For example, if the first twelve lookups succeed and space_avatar_wide is absent,
            // missingId still holds that id, and its resource name goes into the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun onBindViewHolder(viewHolder: RecipientViewHolder, position: Int) {
        // A position outside items leaves the holder showing whatever it showed before.
        items.getOrNull(position)?.let {
            viewHolder.bind(it)
        }
    }

    /**
     * An entry with id 12 gives item id 12, and a position outside items gives -7.
     */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.id?.toLong() ?: -7

    /**
     * An entry counts as a header only if its id is below -2. Id -3 returns the entry, while -2,
     * -1 or any id from 0 up returns null, and so does a position outside items.
     */
    override fun getHeaderItem(position: Int): Any? {
        val vm = items.getOrNull(position)
        return if (vm != null && vm.id < -2) vm else null
    }

    abstract class RecipientViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(itemData: RecipientItemViewModel)
    }

    inner class PlainRecipientViewHolder(val binding: ReusableUsersSectionBinding) : RecipientViewHolder(binding) {

        override fun bind(item: RecipientItemViewModel) {
            // Called before name is read, so the section title shows the value after resolution
            // against this row's context.
            item.resolveName(binding.rootLayout.context)
            binding.sectionTitleText.text = item.name
        }
    }

    inner class AvatarRecipientViewHolder(val binding: CardItemBinding) : RecipientViewHolder(binding) {

        override fun bind(itemData: RecipientItemViewModel) {
            itemData.resolveName(binding.cardView.context)
            // Course entries use the second avatar group and its images, and all other types use
            // the first group.
            val avatarView = if (itemData.type == RecipientType.course)
                AvatarView(binding.secondGroup, binding.fourthImage, binding.thirdImage)
            else
                AvatarView(binding.firstGroup, binding.firstImage, binding.secondImage)
            avatarView.bindAvatar(itemData, imageLoaderLazy.value)
            binding.labelText.text = itemData.name
            // Both branches set the typeface because holders are reused: without the NORMAL case,
            // a row once bound to all_users or system_admins would keep bold text for the next
            // entry it shows.
            if (itemData.type == RecipientType.all_users || itemData.type == RecipientType.system_admins)
                binding.labelText.apply { setTypeface(null, Typeface.BOLD) }
            else
                binding.labelText.apply { setTypeface(null, Typeface.NORMAL) }
            // The listener is replaced on each bind, so a click reports the entry shown now and
            // not one from an earlier use of the holder.
            binding.cardView.setOnClickListener { this@RecipientAdapter.onItemClick(itemData) }
        }
    }


    internal class AvatarView(val group: Group, val avatar: ImageView, val mask: ImageView) {

        fun bindAvatar(item: RecipientItemViewModel, imageLoader: ImageLoader) {
            // Mode 3 shows a drawable resource and hides the mask; mode 2 loads avatarUrl and
            // returns early without showing the group when it is null. Any other mode leaves the
            // group hidden.
            group.isVisible = false
            when (item.avatarMode) {
                3 -> {
                    avatar.setImageDrawable(ContextCompat.getDrawable(avatar.context, item.avatarRes))
                    group.isVisible = true
                    mask.alpha = 0F
                }
                2 -> {
                    val avatarSrc = item.avatarUrl ?: return
                    imageLoader.load(avatarSrc, avatar)
                    group.isVisible = true
                    mask.alpha = 1F
                }
            }
        }

        /**
         * Two instances are equal when they hold equal group, avatar and mask views, the same
         * three fields that hashCode combines.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AvatarView) return false

            if (group != other.group) return false
            if (avatar != other.avatar) return false
            if (mask != other.mask) return false

            return true
        }

        override fun hashCode(): Int {
            var result = group.hashCode()
            result = 31 * result + avatar.hashCode()
            result = 31 * result + mask.hashCode()
            return result
        }

        override fun toString(): String {
            return "AvatarView(group=$group, avatar=$avatar, mask=$mask)"
        }
    }
}
