/*
 * Shows the chosen recipients of a message in a RecyclerView, one row per entry of the mutable
 * recipients list. Each row is inflated from a view binding and filled with an avatar and a name.
 * Each row also gets two callbacks from the owner: one removes that row's recipient and the other
 * opens recipient selection. Callers replace the list and notify the adapter themselves, and the
 * image loader is taken lazily from Koin.
 */
package app.message.compose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.messages.recipients.RecipientAdapter
import app.messages.recipients.RecipientItemViewModel
import app.sharing.RecipientType
import app.ui.ImageLoader
import app.ui.list.BaseListAdapter
import binding.ItemRecipientSelectedBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecipientsAdapter(
    fragment: Fragment,
    var recipients: MutableList<RecipientItemViewModel> = mutableListOf(),
    private val onAddClick: () -> Unit,
    private val onRemoveClick: (RecipientItemViewModel) -> Unit
) : BaseListAdapter<RecipientsAdapter.RecipientViewHolder>(fragment), KoinComponent {

    init {
        // Restores saved state only once the adapter has items, so a scroll position is not
        // applied to an empty list.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        setHasStableIds(true)
    }

    /**
     * Stable ids come from the recipient id, and a position outside the list gives NO_ID.
     */
    override fun getItemId(position: Int): Long = recipients.getOrNull(position)?.id?.toLong() ?: RecyclerView.NO_ID
    override fun getItemCount(): Int = recipients.size

    /**
     * Resolved on the first bind and reused for every later row.
     */
    val viewModelLazy = inject<ImageLoader>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder {
        val binding = ItemRecipientSelectedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecipientViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        // A position with no recipient leaves the holder as it was.
        recipients.getOrNull(position)?.let { recipient ->

            with(holder.binding) {

                // Course recipients use the wide avatar views, and every other type uses the
                // regular ones.
                val avatarView = RecipientAdapter.AvatarView(
                    recipient.type.takeIf { it == RecipientType.course }?.let { groupAvatarWide } ?: groupAvatar,
                    recipient.type.takeIf { it == RecipientType.course }?.let { imageViewRecipientWide } ?: imageViewRecipient,
                    recipient.type.takeIf { it == RecipientType.course }?.let{ imageViewRecipientMaskWide } ?: imageViewRecipientMask
                )

                // A reused holder's avatar groups are hidden first; bindAvatar shows the one it fills.
                groupAvatar.isVisible = false
                groupAvatarWide.isVisible = false
                avatarView.bindAvatar(recipient, viewModelLazy.value)

                textViewRecipientName.text = recipient.name
                // Each bind replaces the listeners, so a reused holder acts on its current
                // recipient.
                recipientRemoveButton.setOnClickListener {
                    onRemoveClick(recipient)
                }
                // A tap anywhere on the row, not only on a dedicated button, opens recipient
                // selection.
                root.setOnClickListener {
                    onAddClick()
                }
            }
        }
    }

    inner class RecipientViewHolder(val binding: ItemRecipientSelectedBinding) : RecyclerView.ViewHolder(binding.root)
}
