/*
 * Shows one row of three statistic columns, each with a title, a value and an optional change
 * line. The init block inflates the row layout and binds all of its child views. bindRow then
 * passes each of the summary's three items to bindColumn, which picks that column's labels and
 * fills them. The value's colour follows the stat's kind, and its format follows the item's
 * ValueType. A change line appears only when the stat has a percentage change and a daily or
 * weekly period; otherwise the value label gets top padding instead.
 */
package com.ixnolor.android.core.application.ui.administrator.domain_statistics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewbinding.ViewBindings
import app.stats.StatItem
import app.stats.StatsSummary
import app.training.stats.StatsKind
import app.training.stats.ValueType
import app.ui.DurationFormatter
import binding.StatisticsRowBinding
import com.ixnolor.android.application.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StatisticsRowView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0, 0), KoinComponent {

    private val binding: StatisticsRowBinding
    /**
     * Resolved through Koin on first access, which happens only when a time-interval value is
     * bound.
     */
    private val datePrettyPrinter: DurationFormatter by inject()
    /**
     * Stores the last summary given to bindRow; bindColumn works from its own argument and never
     * reads this.
     */
    private var row: StatsSummary? = null
    private val bottomDivider: View
        get() = binding.bottomDivider

    /**
     * GONE takes the divider out of the layout, so a row without it is shorter rather than leaving
     * a gap.
     */
    var withBottomDivider: Boolean = true
        set(value) {
            field = value
            val bottomDividerVisibility = if (value) VISIBLE else GONE
            bottomDivider.visibility = bottomDividerVisibility
        }

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes a
        // child of this view and is the binding's root.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_statistics_row_view, this, false)
        addView(view)
        // Every child view of the row layout is required; a missing one fails with its resource name.
        fun <T : View> requireChildView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = StatisticsRowBinding(view as ConstraintLayout, requireChildView(R.id.bottom_divider), requireChildView(R.id.description_text_view_first), requireChildView(R.id.description_text_view_second), requireChildView(R.id.description_text_view_third), requireChildView(R.id.divider_vertical_first), requireChildView(R.id.divider_vertical_second), requireChildView(R.id.main_text_view_first), requireChildView(R.id.main_text_view_second), requireChildView(R.id.main_text_view_third), requireChildView(R.id.title_text_view_first), requireChildView(R.id.title_text_view_second), requireChildView(R.id.title_text_view_third))
    }

    private val firstTitleLabel: TextView
        get() = binding.titleTextViewFirst

    private val secondTitleLabel: TextView
        get() = binding.titleTextViewSecond

    private val thirdTitleLabel: TextView
        get() = binding.titleTextViewThird

    private val firstValueLabel: TextView
        get() = binding.mainTextViewFirst

    private val secondValueLabel: TextView
        get() = binding.mainTextViewSecond

    private val thirdValueLabel: TextView
        get() = binding.mainTextViewThird

    private val firstSubtitleLabel: TextView
        get() = binding.descriptionTextViewFirst

    private val secondSubTitleLabel: TextView
        get() = binding.descriptionTextViewSecond

    private val thirdSubtitleLabel: TextView
        get() = binding.descriptionTextViewThird

    /**
     * The animate flag goes to every column, but only number values use it.
     */
    fun bindRow(summary: StatsSummary, animate: Boolean) {
        row = summary
        bindColumn(summary.first, StatisticsColumn.FIRST, animate)
        bindColumn(summary.second, StatisticsColumn.SECOND, animate)
        bindColumn(summary.third, StatisticsColumn.THIRD, animate)
    }

    /**
     * A null item returns early, so that column's title and value keep whatever text an earlier
     * bind left.
     */
    fun bindColumn(row: StatItem?, column: StatisticsColumn, animate: Boolean) {
        val statisticsRow = when (column) {
            StatisticsColumn.FIRST -> StatisticsRow(firstTitleLabel, firstValueLabel, firstSubtitleLabel)
            StatisticsColumn.SECOND -> StatisticsRow(secondTitleLabel, secondValueLabel, secondSubTitleLabel)
            StatisticsColumn.THIRD -> StatisticsRow(thirdTitleLabel, thirdValueLabel, thirdSubtitleLabel)
        }
        // Hidden before the null check so a column without a change line never shows old change
        // text; INVISIBLE keeps its space in the layout.
        statisticsRow.subtitleLabel.visibility = INVISIBLE
        if (row == null) return
        // A missing title resource gives an empty title rather than leaving the old one.
        statisticsRow.titleLabel.text = row.titleRes?.let { resources.getString(it) } ?: ""
        // Chosen by the stat's name: active and blocked get their own colours, and any other name
        // gets the disabled colour.
        statisticsRow.valueLabel.setTextColor(ContextCompat.getColor(context, when (row.stat.name) {
            StatsKind.active -> R.color.admin_view_success
            StatsKind.blocked -> R.color.progress_pending
            else -> R.color.admin_view_disabled
        }))
        // A null value leaves the old value text in place, although its colour above is still
        // updated.
        row.value?.let {
            when (row.color) {
                // Truncated to Int, so 12.7 shows as 12.
                ValueType.number -> TextViewExtension.setAnimatedNumber(statisticsRow.valueLabel, it.toInt(), animate)
                ValueType.time_interval_seconds -> {
                    // The value is in seconds, which formatClock takes.
                    statisticsRow.valueLabel.text = datePrettyPrinter.formatClock(it.toLong())
                    statisticsRow.valueLabel.maxLines = 2
                }
                else -> statisticsRow.valueLabel.text = ""
            }
        }
        // Truncated to Int before formatting, so 4.8 becomes "+4", -3.2 becomes "-3" and 0.4
        // becomes "0". Only positive values get an explicit plus sign.
        val description = row.stat.percentageChange?.toInt()?.let {
            val percentage = if (it > 0) "+" + it else it.toString()
            // Periods other than daily and weekly give no text, so the description is null even
            // when a percentage exists.
            val changeResId: Int? = when (row.stat.period) {
                StatPeriod.DAILY -> R.string.from_yesterday
                StatPeriod.WEEKLY -> R.string.from_previous_week
                else -> null
            }
            changeResId?.let { changeRes ->
                val changeColor: Int = when {
                    row.stat.percentageChange!! > 0f -> R.color.admin_view_percentage_increase
                    row.stat.percentageChange!! < 0f -> R.color.admin_view_percentage_decrease
                    else -> R.color.admin_view_statistics_color
                }
                StatItem.Description(percentage, changeRes, changeColor)
            }
        }
        if (null == description) {
            // With no description, the value label is padded on top by vertical_margin, and its
            // other sides are set to 0.
            statisticsRow.subtitleLabel.isSingleLine = true
            val topPadding = resources.getDimension(R.dimen.vertical_margin).toInt()
            statisticsRow.valueLabel.setPadding(0, topPadding, 0, 0)
        } else {
            statisticsRow.subtitleLabel.visibility = VISIBLE
            statisticsRow.subtitleLabel.isSingleLine = false
            // With a description, only the top padding is cleared, and the other sides keep their
            // current values.
            statisticsRow.valueLabel.setPadding(statisticsRow.valueLabel.paddingLeft, 0, statisticsRow.valueLabel.paddingRight, statisticsRow.valueLabel.paddingBottom)
            // The alpha channel is masked off so the colour fits an HTML "#rrggbb" value.
            statisticsRow.subtitleLabel.text = HtmlCompat.fromHtml("<font color='" + "#" + Integer.toHexString(ContextCompat.getColor(context, description.colorRes) and 0x00FFFFFF) + "'>" + "${description.percentage}%" + "</font> " + resources.getString(description.periodRes), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    /**
     * Groups one column's three labels so that bindColumn fills every column the same way.
     */
    data class StatisticsRow(val titleLabel: TextView, val valueLabel: TextView, val subtitleLabel: TextView)
}
