/*
 * Adapts a list of courses to a RecyclerView and shows them as list rows or grid cells, optionally
 * grouped under category header rows. setCourses builds the row list on an IO coroutine, diffs it
 * against the current rows with CourseDiffCallback, and applies the result on the main thread. The
 * shared items list drives the item count, ids, view types and binding. displayMode picks between
 * list and grid holders for course rows. Clicks on rows and resume buttons are published through
 * the two event streams.
 */
package app.courses.ui

import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ph.BaseListAdapter
import binder.ResumeButtonBinder
import binder.resumeStateOf
import binding.CourseCategoryBinding
import binding.ItemCourseGridBinding
import binding.ItemCourseListBinding
import com.ixnolor.android.application.R
import events.EventStream
import grid.GridAdapter
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.courses.model.CategoryHeader
import model.Course
import app.courses.model.CourseListItem
import org.koin.core.component.KoinComponent

/** The adapter for the courses list, showing courses as a list or a grid, optionally under category headers. */
class CoursesAdapter(fragment: Fragment) : BaseListAdapter<RecyclerView.ViewHolder>(fragment), GridAdapter, KoinComponent {

    /** Whether to display in list or grid layout. */
    var displayMode = DisplayMode.LIST

    /** Called after an updated list of courses has been dispatched to the adapter. */
    var onUpdated: (() -> Unit)? = null

    /** The observable sequence of click events. */
    @JvmField val clickEvents = EventStream<Course>()

    /** The observable sequence of resume button clicks. */
    @JvmField val resumeClicks = EventStream<Course>()

    /**
     * Runs the row building and diffing in setCourses off the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * The most recent setCourses job, which the next call cancels and waits for.
     */
    var job: Job? = null

    /** Data items for the list view. */
    val items: MutableList<CourseListItem> = ArrayList()

    init {
        // bind item ids
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // Stable ids depend on getItemId giving each row an id that stays with it across updates.
        setHasStableIds(true)
    }

    /** @return The category header item at the given [position], or null if there is none. */
    override fun getItem(position: Int) = items.getOrNull(position) as? CourseListItem.CategoryItem

    override fun getItemCount() = items.size

    /**
     * Resolves the row at position and returns its id as a Long, negating category ids so a
     * category and a course sharing id 5 become -5 and 5.
     */
    override fun getItemId(position: Int): Long {
        return (run {
            val item = try {
                items.getOrNull(position)
            } catch (t: Throwable) {
                // A failed or out-of-range lookup yields null, which falls through to the random
                // fallback below.
                null
            } ?: return@run null

            // category headers get negated ids
            val itemHashCode = when (item) {
                is CourseListItem.CategoryItem -> -item.id
                else -> item.id
            }

            // If no row was found, a random value between -Long.MAX_VALUE and -1000 is returned
            // instead.
            itemHashCode
        })?.toLong() ?: (-Long.MAX_VALUE..-1000L).random()
    }

    /**
     * The ordinal returned here is the viewType that onCreateViewHolder receives; course rows
     * follow displayMode, while headers always use CATEGORY.
     */
    override fun getItemViewType(position: Int) = when (items.getOrNull(position)) {
        is CourseListItem.CategoryItem -> ViewType.CATEGORY.ordinal
        else -> when (displayMode) {
            DisplayMode.GRID -> ViewType.GRID.ordinal
            DisplayMode.LIST -> ViewType.LIST.ordinal
        }
    }

    /**
     * Each branch casts the holder with as?, so a holder of another type than the row and
     * displayMode expect is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemModel = items.getOrNull(position) ?: return
        when (itemModel) {
            is CourseListItem.CategoryItem -> (holder as? CategoryViewHolder)?.binding?.apply {
                val category: CategoryHeader = itemModel.category
                courseCategory.text = category.name
            }

            is CourseListItem.CourseItem -> when (displayMode) {
                DisplayMode.LIST -> (holder as? ListItemViewHolder)?.apply {
                    val course: Course = itemModel.course

                    binding.content.apply {
                        textTitle.text = course.name
                        textDescription.text = course.description

                        ResumeButtonBinder.bindProgress(progressbar, progressPercentage, imageStatus, course)

                        ResumeButtonBinder.bindImage(image, course.imageUrl)

                        // The resume button may be missing from the list binding; when present, it
                        // is hidden or bound depending on the resume setting.
                        buttonResume?.let { button ->
                            if (ResumeButtonBinder.resumeSettings.isResumeHidden()) {
                                button.visibility = View.GONE
                            } else {
                                ResumeButtonBinder.bindResumeButton(button, resumeStateOf(course, emptyList()))
                                button.visibility = View.VISIBLE
                            }
                        }

                        ResumeButtonBinder.bindAvailability(textAvailability, course,
                            ResumeButtonBinder.availabilitySettings.isDetailed())
                    }

                    // Listeners are set on every bind and replace the previous ones, so a recycled
                    // view emits the course it currently shows.
                    view.setOnClickListener { clickEvents.emit(course) }

                    binding.content.buttonResume?.setOnClickListener { resumeClicks.emit(course) }
                }

                DisplayMode.GRID -> (holder as? GridItemViewHolder)?.apply {
                    val course = itemModel.course

                    binding.apply {
                        textTitle.text = course.name

                        ResumeButtonBinder.bindProgress(progressbar, progressPercentage, imageStatus, course)

                        ResumeButtonBinder.bindImage(image, course.imageUrl)

                        // Grid cells always pass false for the detailed availability flag, unlike
                        // list rows, which read it from the settings.
                        ResumeButtonBinder.bindAvailability(textAvailability, course, false)
                    }

                    view.setOnClickListener { clickEvents.emit(course) }
                }
            }
        }
    }

    /**
     * CATEGORY and LIST map to their own layouts; any other viewType inflates the grid layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ViewType.CATEGORY.ordinal -> {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.reusable_item_course_category, parent, false)

            CategoryViewHolder(v, CourseCategoryBinding.bind(v))
        }

        else -> {
            if (viewType == ViewType.LIST.ordinal) {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false)

                ListItemViewHolder(v, ItemCourseListBinding.bind(v))
            }
            else {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_course_grid, parent, false)

                GridItemViewHolder(v, ItemCourseGridBinding.bind(v))
            }
        }
    }

    /** Sets the displayed list of [courses], grouped under category headers if [byCategory] is set. */
    fun setCourses(courses: List<Course>, byCategory: Boolean) {
        // The main-thread step dispatches the diff only while this reference still resolves.
        val reference = WeakReference(this)
        val previous = job
        // Cancelling, then joining in the new job, makes the older job finish before the new one
        // touches items.
        previous?.cancel()
        job = scope.launch {
            previous?.join()
            val itemsNew = if (!byCategory) {
                /* Plain list of courses */
                courses.mapTo(ArrayList<CourseListItem>(courses.size)) { course -> CourseListItem.CourseItem(course) }
            }
            else {
                /* Courses grouped under category headers */
                val itemsNew = ArrayList<CourseListItem>()

                // go over courses
                courses.fold<Course, Int?>(null) /* bootstrap value */ { categoryIdPrevious: Int?, course: Course ->
                    // create course adapter item
                    val courseItem = CourseListItem.CourseItem(course)

                    // evaluate current category
                    val categoryId = course.categoryId
                    // A header is inserted for the first course and whenever the category id
                    // differs from the previous course, so only runs of equal ids are grouped. For
                    // example, ids 1,1,2,1 give header, course, course, header, course, header,
                    // course.
                    if (itemsNew.isEmpty() || categoryId != categoryIdPrevious) {
                        // create the current category adapter item, if changed or first entry
                        itemsNew += CourseListItem.CategoryItem(CategoryHeader(course))
                    }

                    // add course item to category
                    itemsNew += courseItem

                    // store as previous category id
                    return@fold categoryId
                }

                itemsNew
            }

            // On the first load there is nothing to diff against, so the rows are filled and a
            // full refresh is notified.
            if (items.isEmpty()) {
                withContext(Dispatchers.Main) {
                    items.addAll(itemsNew)
                    notifyDataSetChanged()
                }
                return@launch
            }

            val differ = CourseDiffCallback(oldCourses = items, newCourses = itemsNew)
            // With move detection on, reordered rows with equal ids are reported as moves rather
            // than as removals and insertions.
            val result = DiffUtil.calculateDiff(differ, /* detectMoves = */ true)

            withContext(Dispatchers.Main) {
                // The rows change on the main thread with their notification, so a job cancelled by a newer list
                // before it gets there leaves rows and list view as they were.
                items.clear()
                items.addAll(itemsNew)
                val adapter = reference.get()

                if (adapter != null) {
                    result.dispatchUpdatesTo(/* this adapter */ adapter)

                    onUpdated?.invoke()
                }
            }
        }
    }

    /**
     * Shared base for course holders, exposing the root view that the click listener is set on;
     * the category holder does not extend it.
     */
    open inner class BaseCourseViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    inner class CategoryViewHolder(view: View, val binding: CourseCategoryBinding) : RecyclerView.ViewHolder(view)

    inner class ListItemViewHolder(view: View, val binding: ItemCourseListBinding) : BaseCourseViewHolder(view)

    inner class GridItemViewHolder(view: View, val binding: ItemCourseGridBinding) : BaseCourseViewHolder(view)

    /**
     * Compares old and new rows by position for DiffUtil.calculateDiff.
     */
    class CourseDiffCallback(val oldCourses: List<CourseListItem>, val newCourses: List<CourseListItem>) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItemModel = oldCourses.getOrNull(oldItemPosition)
            val newItemModel = newCourses.getOrNull(newItemPosition)
            // Relies on the equality of CourseListItem; two positions both out of range compare as
            // equal nulls.
            return oldItemModel == newItemModel
        }

        /**
         * Rows match only if they have the same class and id, so a header and a course with the
         * same id are never matched; an out-of-range position throws at !! and is reported as
         * false.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                val oldItemModel = oldCourses.getOrNull(oldItemPosition)!!
                val newItemModel = newCourses.getOrNull(newItemPosition)!!
                (oldItemModel::class == newItemModel::class) && (oldItemModel.id == newItemModel.id)
            } catch (e: Throwable) {
                false
            }
        }

        override fun getNewListSize() = newCourses.size

        override fun getOldListSize() = oldCourses.size
    }
}
