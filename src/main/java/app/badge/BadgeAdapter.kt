/*
 * Shows badges in a RecyclerView, one row per BadgeItemViewModel with its image and title. Rows
 * are inflated from item_badge and bound through ItemBadgeBinding, and the image is loaded by an
 * ImageLoader that Koin provides lazily.
 */
package app.badge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ph.BaseListAdapter
import app.ui.ImageLoader
import binding.ItemBadgeBinding
import com.ixnolor.android.application.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BadgeAdapter(fragment: Fragment, items: List<BadgeItemViewModel> = emptyList()) :
    BaseListAdapter<BadgeAdapter.BadgeViewHolder>(fragment),
    KoinComponent {

    var items = items

    private val imageLoader: ImageLoader by inject()

    init {
        // While items is empty, a restored scroll position is held back, so it is applied only
        // after badges are present.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        val badgeItem = items.get(position)
        //set Image
        imageLoader.load(badgeItem.image, holder.binding.badgeImage)
        holder.binding.badgeTitle.text = badgeItem.title
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BadgeViewHolder {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_badge, parent,false)
        return BadgeViewHolder(ItemBadgeBinding.bind(view))
    }

    inner class BadgeViewHolder(val binding: ItemBadgeBinding) : RecyclerView.ViewHolder(binding.root)
}
