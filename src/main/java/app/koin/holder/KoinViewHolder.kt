/*
 * Holds a HolderBinding for a RecyclerView, with its root as the item view, and exposes an
 * ImageLoader obtained from Koin.
 */
package app.koin.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.ImageLoader
import binding.HolderBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KoinViewHolder(val binding: HolderBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Koin resolves this lazily on first read.
     */
    val imageLoader: ImageLoader by inject()
}
