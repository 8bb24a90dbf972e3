/*
 * Builds a top toolbar from the toolbar_top layout: a title and a subtitle, with an optional image
 * button on each side. The constructor binds the child views, reads three dimensions, then sends
 * each XML attribute through the matching property setter, so XML and code take the same path.
 * Button setters show or hide a button and then recompute the text padding. The title and subtitle
 * setters share the title's line limit and bottom margin.
 */
package com.ixnolor.android.core.application.ui.toolbar_top

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.r0_2
import com.ixnolor.android.application.R
import binding.ToolbarTopBinding

class ToolbarTop : FrameLayout {
    private val binding: ToolbarTopBinding

    /**
     * Pixel sizes from dimension resources, truncated by toInt(), e.g. 48.7px becomes 48. They are
     * assigned in the constructor before the attribute setters run, because updateTitlePadding
     * reads them.
     */
    private var buttonWidth: Int
    private var titleHorizontalMargin: Int
    private var subtitleMarginBottom: Int

    /**
     * Uses the same inset on both sides of title and subtitle even when only one button is
     * visible, so the text area stays symmetric. The narrower text margin applies only when both
     * buttons are GONE.
     */
    private fun updateTitlePadding() {
        if (binding.leftButtonView.visibility == View.GONE && binding.rightButtonView.visibility == View.GONE) {
            binding.titleView.setPadding(titleHorizontalMargin, 0, titleHorizontalMargin, 0)
            binding.subtitleView.setPadding(titleHorizontalMargin, 0, titleHorizontalMargin, 0)
        } else {
            binding.titleView.setPadding(buttonWidth, 0, buttonWidth, 0)
            binding.subtitleView.setPadding(buttonWidth, 0, buttonWidth, 0)
        }
    }

    private fun updateSubtitleMargin() {
        // Edits the title's existing layout params in place; if they are not margin params,
        // nothing changes.
        val params = binding.titleView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // With no subtitle the title needs no gap below it; otherwise it is pushed up by the
        // subtitle margin.
        params.bottomMargin = if (subtitle == null) {
            0
        } else {
            subtitleMarginBottom
        }
    }

    var leftButtonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.leftButtonView.setImageDrawable(value)
            // A null drawable hides the button with GONE, which frees its space and tells
            // updateTitlePadding that this side is empty.
            binding.leftButtonView.visibility = if (value == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            updateTitlePadding()
        }

    var rightButtonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.rightButtonView.setImageDrawable(value)
            binding.rightButtonView.visibility = if (value == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            updateTitlePadding()
        }

    var title: String? = null
        set(value) {
            field = value
            binding.titleView.text = value
            // The title gets two lines with no subtitle and one line with a subtitle. The subtitle
            // setter applies the same rule, so the limit stays correct whichever of the two is set
            // last.
            binding.titleView.maxLines = if (subtitle == null) {
                2
            } else {
                1
            }
            updateSubtitleMargin()
        }

    var subtitle: String? = null
        set(value) {
            field = value
            binding.subtitleView.text = value
            // The constructor assigns subtitle after title, so this setter settles maxLines from
            // XML: title "Inbox" with subtitle "3 new" ends at one line.
            binding.titleView.maxLines = if (value == null) {
                2
            } else {
                1
            }
            updateSubtitleMargin()
        }

    @ColorInt
    var titleColor: Int? = null
        set(value) {
            field = value
            // Zero counts as unset, matching the 0 default the constructor passes to getColor.
            // Null or 0 is still stored in the field but keeps the current text color.
            if (value != null && value != 0) {
                binding.titleView.setTextColor(value)
            }
        }

    @ColorInt
    var subtitleColor: Int? = null
        set(value) {
            field = value
            if (value != null && value != 0) {
                binding.subtitleView.setTextColor(value)
            }
        }

    @ColorInt
    var leftButtonTint: Int? = null
        set(value) {
            field = value
            if (value != null && value != 0) {
                ImageViewCompat.setImageTintList(binding.leftButtonView, ColorStateList.valueOf(value))
            }
        }

    @ColorInt
    var rightButtonTint: Int? = null
        set(value) {
            field = value
            if (value != null && value != 0) {
                ImageViewCompat.setImageTintList(binding.rightButtonView, ColorStateList.valueOf(value))
            }
        }

    /**
     * Exposed so callers can attach click listeners; these are the same views that the drawable
     * and tint setters change.
     */
    val leftButton: ImageButton
    val rightButton: ImageButton

    @ColorInt
    var backgroundColor: Int? = null
        set(value) {
            field = value
            if (value != null && value != 0) {
                // Colors the inflated layout root, which sits inside this FrameLayout, not the
                // ToolbarTop itself.
                binding.root.setBackgroundColor(value)
            }
        }

    /**
     * This is the only constructor, so the view is meant to be created from XML with a non-null
     * attribute set.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        // Inflated with attachToRoot false and then added explicitly, which leaves this
        // FrameLayout wrapping the layout's own root.
        val view = LayoutInflater.from(context).inflate(R.layout.toolbar_top, this, false)
        addView(view)
        // Binds the inflated views, failing with the id of the first missing one
        binding = run {
            var missingId = R.id.button_left
            val leftButtonView: ImageButton? = r0_2.E(view, missingId)
            if (leftButtonView != null) {
                missingId = R.id.button_right
                val rightButtonView: ImageButton? = r0_2.E(view, missingId)
                if (rightButtonView != null) {
                    missingId = R.id.text_subtitle
                    val subtitleView: TextView? = r0_2.E(view, missingId)
                    if (subtitleView != null) {
                        missingId = R.id.text_title
                        val titleView: TextView? = r0_2.E(view, missingId)
                        if (titleView != null) {
                            // The layout root is cast to FrameLayout, so a different root type in
                            // toolbar_top fails here with a ClassCastException.
                            return@run ToolbarTopBinding(
                                view as FrameLayout,
                                leftButtonView,
                                rightButtonView,
                                subtitleView,
                                titleView
                            )
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        buttonWidth = resources.getDimension(R.dimen.button_top_toolbar_width).toInt()
        titleHorizontalMargin = resources.getDimension(R.dimen.button_top_toolbar_title_horizontal_margin).toInt()
        subtitleMarginBottom = resources.getDimension(R.dimen.button_top_toolbar_title_with_subtitle_margin_bottom).toInt()

        leftButton = binding.leftButtonView
        rightButton = binding.rightButtonView

        // With defStyleAttr and defStyleRes at 0, values come only from the XML attributes and the
        // theme. Missing drawables and strings return null and missing colors return 0, which the
        // setters treat as nothing to apply.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ToolbarTop,
            0,
            0
        ).apply {
            try {
                leftButtonDrawable = getDrawable(R.styleable.ToolbarTop_button_left_drawable)
                rightButtonDrawable = getDrawable(R.styleable.ToolbarTop_button_right_drawable)
                title = getString(R.styleable.ToolbarTop_title)
                subtitle = getString(R.styleable.ToolbarTop_subtitle)
                backgroundColor = getColor(R.styleable.ToolbarTop_toolbar_background_color, 0)
                titleColor = getColor(R.styleable.ToolbarTop_title_color, 0)
                subtitleColor = getColor(R.styleable.ToolbarTop_subtitle_color, 0)
                leftButtonTint = getColor(R.styleable.ToolbarTop_left_button_tint, 0)
                rightButtonTint = getColor(R.styleable.ToolbarTop_right_button_tint, 0)
            } finally {
                // Recycling in finally returns the TypedArray even if a setter throws.
                recycle()
            }
        }
    }

}
