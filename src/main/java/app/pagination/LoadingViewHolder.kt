package app.pagination

import androidx.recyclerview.widget.RecyclerView
import binding.EmptyFrameBinding

/**
 * The binding isn't kept; only its root layout is needed.
 */
class LoadingViewHolder(binding: EmptyFrameBinding) : RecyclerView.c0_2(binding.rootLayout)
