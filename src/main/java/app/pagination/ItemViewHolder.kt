/*
 * Wraps a ReusableItemLoaderBinding and uses its root as the holder's item view.
 */
package app.pagination

import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.databinding.ReusableItemLoaderBinding
import binding.ProgressFrameBinding

class ItemViewHolder(val binding: ReusableItemLoaderBinding) : RecyclerView.ViewHolder(binding.root)
