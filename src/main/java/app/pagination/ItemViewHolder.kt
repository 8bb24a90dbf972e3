package app.pagination

import androidx.recyclerview.widget.RecyclerView
import binding.ProgressFrameBinding

/**
 * The binding stays public so its views can be reached.
 */
class ItemViewHolder(val binding: ProgressFrameBinding) : RecyclerView.c0_2(binding.rootLayout)
