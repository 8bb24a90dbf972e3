/*
 * Shows Course search results as list rows, with each row's image, title and name visible and its
 * user views hidden. The owner assigns courses and then calls notifyDataSetChanged. Each row gets
 * a click listener built from this adapter and its Course. clickSubject is a public PublishSubject
 * of Course that callers can subscribe to.
 */
package app.search2

import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ph.BaseListAdapter
import binding.ItemSearchResultBinding
import app.model.Course
import app.ui.ImageLoader
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.subjects.PublishSubject
import gm.b_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchResultsAdapter(
    fragment: Fragment
) : BaseListAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    /**
     * Resolved lazily through Koin, so the lookup happens on first access, normally the first
     * bind.
     */
    private val imageLoader by inject<ImageLoader>()

    val clickSubject = PublishSubject.create<Course>()

    /**
     * A plain var with no change notification: whoever assigns it must also call a notify method.
     */
    var courses: List<Course> = emptyList()

    inner class ResultViewHolder(
        view: View,
        val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(view)


    init {
        // Stable ids let RecyclerView match rows by getItemId across full refreshes such as
        // notifyDataSetChanged, so ids should be unique per course.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return courses.size
    }

    override fun getItemId(position: Int): Long {
        // An out-of-range position returns NO_ID instead of throwing. For example, position 5 with
        // 3 courses gives NO_ID.
        return courses.getOrNull(position)?.id?.toLong() ?: RecyclerView.NO_ID
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        courses.getOrNull(position)?.run {
            (holder as ResultViewHolder).binding.apply {
                // Visibility is set on every bind because holders are recycled. The shared layout
                // also holds user views, and these are always hidden here.
                image.visibility = View.VISIBLE
                textCourseTitle.visibility = View.VISIBLE
                textName.visibility = View.VISIBLE
                containerUser.visibility = View.GONE
                textUserName.visibility = View.GONE
                textUserEmail.visibility = View.GONE

                imageLoader.load(imageUrl ?: "", image)
                textCourseTitle.text = name
                // Both text views show the course name.
                textName.text = name

                // A new listener is created on each bind. It captures this adapter and the Course
                // bound at this position, so a recycled row never keeps a stale course.
                root.setOnClickListener(ResultClickListener(this@SearchResultsAdapter, this@run))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
        return ResultViewHolder(view, ItemSearchResultBinding.bind(view))
    }
}
