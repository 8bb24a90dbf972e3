/*
 * A button that draws an optional centered icon under its text, keeps its background and ripple
 * mask in one shape, and can morph between styles. The style getter snapshots the current look.
 * morphWithStyle merges that snapshot with a target built by a StyleModifier, then either animates
 * through MorphAnimatorHost or applies the result at once through ButtonStyler. Morphs need a
 * laid-out view, so early requests and the initial size capture wait on layout-change listeners.
 * The running AnimatorSet is held in morphAnimator, which isMorphing reads and resetAfterMorph
 * clears while restoring click and focus state.
 */
package com.ixnolor.android.core.application.util.view.morphable

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import org.koin.core.component.KoinComponent
import com.ixnolor.android.application.R
import extensions.asColorStateList
import extensions.getDrawableScale
import extensions.isEmpty
import extensions.merge
import extensions.reset
import morph.AnimationCancelListener
import morph.ButtonStyler
import morph.InitialSizeListener
import morph.MorphAnimatorHost
import morph.MorphEndListener
import morph.MorphShape
import morph.MorphStartListener
import morph.MorphStyle
import morph.SizeResolver
import morph.StyleApplyLayoutListener
import kotlin.math.min

class MorphableButton(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs, 0), KoinComponent {

    /**
     * Set only after start() in morphWithStyle and nulled by resetAfterMorph; isMorphing and the
     * cancel of a superseded morph both read it.
     */
    internal var morphAnimator: AnimatorSet? = null

    // region Custom properties
    /**
     * Style tag, carried into [style].
     */
    var styleId: String? = null

    /**
     * Builds a fresh snapshot from the live view on each read, so it is the starting point
     * morphWithStyle merges a target into; scale takes the larger axis, e.g. scaleX 1.2 and scaleY
     * 0.9 give 1.2.
     */
    val style: MorphStyle
        get() {
            return MorphStyle(
                id = styleId,
                shape = shape,
                backgroundTint = shapeDrawableBackground?.fillColor,
                icon = icon,
                iconSize = iconSize,
                text = text,
                textColor = textColors,
                width = this.width,
                height = this.height,
                paddingTop = paddingTop,
                paddingBottom = paddingBottom,
                paddingStart = paddingStart,
                paddingEnd = paddingEnd,
                alpha = alpha,
                scale = maxOf(this.scaleX, this.scaleY)
            )
        }

    /**
     * A set that has started but is not yet running, for example during a start delay, also counts
     * as morphing.
     */
    val isMorphing: Boolean
        get() = morphAnimator?.isRunning == true || morphAnimator?.isStarted == true

    var unanimatedSize: Size? = null

    var icon: Drawable? = null
        set(value) {
            // mutate keeps state changes from leaking into other users of the same drawable
            // resource; the callback lets the icon invalidate this view, which verifyDrawable must
            // accept.
            field = value?.mutate()?.apply {
                state = drawableState
                callback = this@MorphableButton
            }
            // Layout is requested because onMeasure may grow the view to the icon bounds.
            requestLayout()
            invalidate()
        }

    var shape: MorphShape = MorphShape.RoundedRectangle(0)
        set(value) {
            field = value
            // Background and ripple mask get the same model so the ripple stays clipped to the
            // visible shape.
            shapeDrawableBackground?.shapeAppearanceModel = value.value
            shapeMask.shapeAppearanceModel = value.value
            requestLayout()
            invalidate()
        }

    var iconSize: Size = Size(20, 20)
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    // Whether clicks are disabled while a morph is running.
    var disableClicksWhileMorphing = true

    /**
     * The opaque white tint makes the whole shape count as mask area, so the ripple is clipped to
     * the shape.
     */
    private val shapeMask = MaterialShapeDrawable(shape.value).apply { setTint(Color.WHITE) }

    internal val morphHelper = MorphAnimatorHost(this)

    /**
     * Utility class with size resolve functions/extensions
     */
    private val iconRenderer = SizeResolver(this)

    /**
     * Clickable/focusable state restored after a morph when clicks are disabled while morphing.
     */
    internal var clickableDefault = isClickable
    /**
     * Both defaults are read during construction, after the superclass constructor has applied
     * attrs and before the init block below runs.
     */
    internal var focusableDefault = isFocusable

    /**
     * Null whenever the current background is not a MaterialShapeDrawable, in which case the shape
     * setter and the style snapshot skip it.
     */
    private val shapeDrawableBackground: MaterialShapeDrawable?
        get() = background as? MaterialShapeDrawable

    // endregion

    override fun setBackground(background: Drawable) {
        // A MaterialShapeDrawable is kept as is. A plain color becomes the styled background
        // tinted with that color. On Q and later, a ColorStateListDrawable only tints the current
        // background. Every other drawable is ignored.
        when {
            background is MaterialShapeDrawable -> {
                super.setBackground(background)
            }

            background is ColorDrawable -> {
                super.setBackground(ButtonStyler.createBackground(this))
                backgroundTintList = background.color.asColorStateList()
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && background is ColorStateListDrawable -> {
                backgroundTintList = background.colorStateList
            }
        }
    }

    /**
     * Lets the icon's invalidate and scheduling calls reach this view instead of being dropped.
     */
    override fun verifyDrawable(who: Drawable) = who == icon || super.verifyDrawable(who)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Grows the measured size to fit the icon bounds set in the last onDraw, e.g. a measured
        // width of 80 with icon bounds 96 wide yields 96; before any draw the bounds are empty and
        // nothing changes.
        icon?.let {
            if (it.bounds.width() > measuredWidth) {
                setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(it.bounds.width(), MeasureSpec.EXACTLY),
                    measuredHeightAndState
                )
            }
            if (it.bounds.height() > measuredHeight) {
                setMeasuredDimension(
                    measuredWidthAndState,
                    MeasureSpec.makeMeasureSpec(it.bounds.height(), MeasureSpec.EXACTLY)
                )
            }
        }
    }

    /**
     * The icon is drawn first, so super.onDraw paints the text over it.
     */
    override fun onDraw(canvas: Canvas) = with(iconRenderer) {
        canvas.save()
        icon?.let { icon ->
            if (iconSize.width != 0 && iconSize.height != 0 && width != 0 && height != 0) {
                val scale = icon.getDrawableScale()
                // Resolved sizes are halved with integer division, so an odd size loses a pixel:
                // 25 gives 12 per side, 24 in all. E.g. a 100x40 button with a 24x24 icon gets
                // bounds 38,8 to 62,32.
                val left = resolveWidth(icon, iconSize, scale).toInt()
                val top = resolveHeight(icon, iconSize, scale).toInt()
                // Center the icon in the button.
                icon.setBounds(
                    width / 2 - (left / 2),
                    height / 2 - (top / 2),
                    width / 2 + (left / 2),
                    height / 2 + (top / 2)
                )
                icon.draw(canvas)
            }
        }
        canvas.restore()
        super.onDraw(canvas)
    }

    init {
        if (attrs != null) {
            val typedArray = this.context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.MorphableView,
                0, 0
            )
            icon = typedArray.getDrawable(R.styleable.MorphableView_icon)

            // Missing dimensions default to -2, which is non-zero and so passes the zero check in
            // onDraw; SizeResolver receives the raw value.
            iconSize = Size(
                typedArray.getDimensionPixelSize(
                    R.styleable.MorphableView_iconWidth,
                    -2
                ),
                typedArray.getDimensionPixelSize(
                    R.styleable.MorphableView_iconHeight,
                    -2
                )
            )

            // 0 selects a circle; any other value, including the default 1, selects a rounded
            // rectangle whose radius defaults to 0.
            shape = when (typedArray.getInt(R.styleable.MorphableView_shape, 1)) {
                0 -> {
                    MorphShape.Circle()
                }
                else -> {
                    val cornerRadius = typedArray.getDimensionPixelSize(
                        R.styleable.MorphableView_cornerRadius,
                        0
                    )
                    MorphShape.RoundedRectangle(cornerRadius)
                }
            }
            val backgroundTintIndex = R.styleable.MorphableView_backgroundTint
            // A missing backgroundTint throws IllegalArgumentException and a non-color value
            // throws IllegalStateException, so any XML use must set it.
            require(typedArray.hasValue(backgroundTintIndex)) { "Attribute not defined in set." }
            backgroundTintList = checkNotNull(typedArray.getColorStateList(backgroundTintIndex)) {
                "Attribute value was not a color or color state list."
            }

            typedArray.recycle()
        }

        // Drops the platform state list animator, so pressing no longer animates the button's
        // elevation or translation.
        stateListAnimator = null
        // Goes through the override above, so the result replaces the background only if it is a
        // MaterialShapeDrawable or ColorDrawable.
        setBackground(ButtonStyler.createBackground(this))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val foreground = MaterialShapeDrawable()
            foreground.fillColor = Color.TRANSPARENT.asColorStateList()
            // The transparent content means only the ripple shows; shapeMask bounds it to the
            // current shape, which the shape setter keeps in sync.
            this.foreground = RippleDrawable(
                ContextCompat.getColor(context, R.color.ripple_color).asColorStateList(),
                foreground,
                shapeMask
            )
        }

        // Use the current size if already laid out, otherwise wait for the first layout.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // A circle takes the shorter side, so 120x80 gives size 80 and radius 40, and the
            // layout params are forced square to match.
            if (shape is MorphShape.Circle) {
                val circleSize = min(width, height)
                val circleRadius = circleSize / 2
                shape = MorphShape.Circle(circleRadius)

                layoutParams.height = circleSize
                layoutParams.width = circleSize
                requestLayout()
            }

            // Any size already recorded is kept; otherwise the laid-out size becomes the
            // reference.
            unanimatedSize = unanimatedSize ?: Size(width, height)
        } else {
            addOnLayoutChangeListener(InitialSizeListener(this))
        }
    }

    /** The names the screens call morphWithStyle by. */
    fun morphTo(style: MorphStyle.StyleModifier, animate: Boolean = true, callback: (() -> Unit)? = null) =
        morphWithStyle(this, style, animate, callback)

    /**
     * Alias of morphTo with identical behaviour.
     */
    fun morph(style: MorphStyle.StyleModifier, animate: Boolean = true, onMorphEnd: (() -> Unit)? = null) =
        morphWithStyle(this, style, animate, onMorphEnd)

    companion object {
        /**
         * @param styleBuilder fills in the target style
         */
        fun morphWithStyle(
            button: MorphableButton,
            styleBuilder: MorphStyle.StyleModifier,
            animate: Boolean = true,
            callback: (() -> Unit)? = null
        ) {
            val style = MorphStyle().also { styleBuilder.apply(it, button.context) }

            if (ViewCompat.isLaidOut(button) && !button.isLayoutRequested) {
                // A running morph is cancelled before the snapshot is taken, so the new morph
                // starts from wherever the old one stopped.
                if (button.isMorphing) {
                    button.morphAnimator?.cancel()
                }
                // includeNull = true lets null target fields take part in the merge.
                val mergedStyle = button.style.merge(style, includeNull = true)

                // Returns without invoking the callback when the merge leaves nothing to apply.
                if (mergedStyle.isEmpty()) return

                if (animate) {
                    val set = button.morphHelper.createAnimatorSet(mergedStyle)
                    set.addListener(MorphStartListener(button, set))
                    set.addListener(MorphEndListener(button, mergedStyle, callback))
                    set.addListener(AnimationCancelListener(button))
                    set.start()
                    // Stored after start(); isMorphing and a later morph's cancel read this value.
                    button.morphAnimator = set
                } else {
                    // The style is applied at once, so callback is invoked right after.
                    ButtonStyler.applyStyle(button, mergedStyle)
                    callback?.invoke()
                }
            } else {
                // Morph once the button has been laid out.
                button.addOnLayoutChangeListener(StyleApplyLayoutListener(button, style, animate, callback))
            }
        }

        // Clears morphAnimator so isMorphing turns false. Click and focus are restored from the
        // values captured at construction, but only when disableClicksWhileMorphing is set.
        fun resetAfterMorph(button: MorphableButton) {
            with(button) {
                morphAnimator = null
                if (disableClicksWhileMorphing) {
                    isClickable = clickableDefault
                    isFocusable = focusableDefault
                }
                icon?.reset()
            }
        }
    }
}
