/*
 * Shows a course's completion, percentage and score rules as text rows. Through the parent details
 * screen's runOrQueue under RULES, the tab subscribes to its course stream, unwraps the header
 * item to the course and sets rules, whose setter rebuilds the adapter rows.
 */
package app.course.rules

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.course.header.CourseHeaderItem
import app.coursedetails.CourseDetailsFragment
import app.coursedetails.NestedScrollableFragment
import course.Course2
import com.ixnolor.android.application.R
import course.model.UnitRules

/** The course details screen's completion rules tab: one row per rule of the course the screen loads. */
class CourseRulesFragment : NestedScrollableFragment(R.layout.fragment_course_rules) {

    /**
     * Looked up at each access and valid only while the view exists; requireView throws otherwise.
     */
    override val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recycler_view)

    override val swipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_refresh_layout)

    private val adapter = RulesAdapter()

    /** The rules shown; the rows follow each new value. */
    var rules: UnitRules? = null
        set(value) {
            field = value
            // Null rules give an empty list, clearing the rows.
            adapter.rows = value?.let(::rowsOf).orEmpty()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // Pull-to-refresh is off; rows change only when the course stream delivers.
        swipeRefreshLayout.isEnabled = false
        // the rules of each course the details screen loads (it holds the course in its header item)
        (parentFragment as? CourseDetailsFragment)?.runOrQueue("RULES") { output ->
            disposables.add(output.courseAndUnits.subscribe { rules = ((it.course as? CourseHeaderItem)?.course as? Course2)?.getRules() })
        }
    }

    /**
     * listOfNotNull drops each rule the course lacks: with only a completion percentage set, a
     * single row is built.
     */
    private fun rowsOf(rules: UnitRules): List<String> = listOfNotNull(
        rules.getCompletionRule()?.let { getString(R.string.course_rules_completion, requireContext().completionRuleText(it)) },
        rules.getCompletionPercentage()?.let { getString(R.string.course_rules_completion_percentage, it) },
        rules.getScoreRule()?.let { getString(R.string.course_rules_score, requireContext().scoreRuleText(it)) },
    )

    private class RulesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<String> = emptyList()
            set(value) {
                field = value
                // Every change redraws all rows, with no per-row change tracking.
                notifyDataSetChanged()
            }

        override fun getItemCount() = rows.size

        // Each row is a bare TextView built in code; no layout is inflated.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position]
        }
    }
}
