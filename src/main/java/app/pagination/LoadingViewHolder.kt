/*
 * Wraps a ReusableItemTryAgainBinding and uses its rootLayout as the holder's item view.
 */
package app.pagination

import androidx.recyclerview.widget.RecyclerView
import binding.ReusableItemTryAgainBinding
import binding.EmptyFrameBinding

class LoadingViewHolder(binding: ReusableItemTryAgainBinding) : RecyclerView.ViewHolder(binding.rootLayout)
