/*
 * Binds SharedFileViewModel rows into inflated item views for a RecyclerView. Row position is the
 * index into items, and item ids come from each file's fileId. onCreateViewHolder builds the
 * binding by hand and remembers the parent context, which onBindViewHolder later uses to format
 * file sizes. Each bound row gets a click listener that carries the adapter, the item and its
 * position.
 */
package app.course.sharedfiles

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.view.LayoutInflater
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.r0_2
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.sharedfile.SharedFileViewModel
import binding.ItemCourseSharedFileBinding
import com.ixnolor.android.application.R
import java.lang.ref.WeakReference

internal class SharedFilesAdapter(fragment: Fragment) : BaseListAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    /**
     * Holds the context of the last parent that created a holder. It stays null until the first
     * holder exists, and while it is null or cleared the size text is empty.
     */
    internal var contextRef: WeakReference<Context>? = null

    /**
     * Read directly by position in every callback, so changes to it must be followed by the
     * matching adapter notification.
     */
    internal val items = mutableListOf<SharedFileViewModel>()
    /**
     * A PublishSubject, so subscribers only receive values emitted after they subscribe.
     */
    internal val selections = PublishSubject.create<SharedFilesViewModel.SharedFileAndIndex>()

    init {
        // PREVENT keeps the RecyclerView from restoring scroll state until the policy is changed.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        // Stable ids rely on fileId being unique across items. Duplicate ids would make
        // RecyclerView confuse rows.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // A position outside the list yields -1, the value RecyclerView treats as having no id.
        return items.getOrNull(position)?.fileId ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull leaves the holder untouched for a stale position instead of throwing.
        items.getOrNull(position)?.also {
            // Holds because onCreateViewHolder only ever returns a FileViewHolder.
            holder as FileViewHolder
            holder.binding.fileName.text = it.name
            // For example, once the context has been collected, the size shows "" instead of the
            // formatted value.
            holder.binding.fileSize.text = contextRef?.get()?.let { context -> it.formatSize(context) } ?: ""
            // The position is captured at bind time, so it can be out of date if items change
            // without a rebind.
            holder.binding.root.setOnClickListener(
                SharedFileClickListener(
                    this,
                    it,
                    position
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_course_shared_file, parent, false)
        // Overwritten on each holder creation, so it always points at the most recent parent's
        // context.
        contextRef = WeakReference(parent.context)

        // Finds each required child by id inside the inflated root. A null result means the layout
        // lacks that view.
        val lineDivider: View? = r0_2.E(root, R.id.file_divider)
        val fileName = r0_2.E(root, R.id.file_name) as TextView?
        val fileSize = r0_2.E(root, R.id.file_size) as TextView?
        val fileImage = r0_2.E(root, R.id.shared_file_image_view) as ImageView?

        if (lineDivider == null || fileName == null || fileSize == null || fileImage == null) {
            // Report the first view that could not be found
            val id = when {
                lineDivider == null -> R.id.file_divider
                fileName == null -> R.id.file_name
                fileSize == null -> R.id.file_size
                else -> R.id.shared_file_image_view
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }

        // The layout root must be a ConstraintLayout, or this cast throws.
        val binding = ItemCourseSharedFileBinding(root as ConstraintLayout, lineDivider, fileName, fileSize, fileImage)
        return FileViewHolder(root, binding)
    }

    inner class FileViewHolder(root: View, internal val binding: ItemCourseSharedFileBinding) : RecyclerView.ViewHolder(root)
}
