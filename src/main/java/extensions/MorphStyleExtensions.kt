package extensions

import morph.MorphStyle

/**
 * The part of [target] that would change this style: each field that [target] sets to another
 * value than this one. With [includeNull] the target's id is taken even when it is null.
 */
fun MorphStyle.merge(target: MorphStyle, includeNull: Boolean = false): MorphStyle {
    fun <T> changed(current: T?, wanted: T?): T? = wanted?.takeIf { it != current }
    return MorphStyle(
        id = if (includeNull) target.id else target.id ?: id,
        shape = changed(shape, target.shape),
        backgroundTint = changed(backgroundTint, target.backgroundTint),
        icon = changed(icon, target.icon),
        iconSize = changed(iconSize, target.iconSize),
        text = changed(text?.toString(), target.text?.toString())?.let { target.text },
        textColor = changed(textColor, target.textColor),
        width = changed(width, target.width),
        height = changed(height, target.height),
        paddingTop = changed(paddingTop, target.paddingTop),
        paddingBottom = changed(paddingBottom, target.paddingBottom),
        paddingStart = changed(paddingStart, target.paddingStart),
        paddingEnd = changed(paddingEnd, target.paddingEnd),
        alpha = changed(alpha, target.alpha),
        scale = changed(scale, target.scale),
        duration = target.duration
    )
}

/** True when the style changes nothing (its id and duration aside). */
fun MorphStyle.isEmpty(): Boolean =
    listOf(shape, backgroundTint, icon, iconSize, text, textColor, width, height, paddingTop,
        paddingBottom, paddingStart, paddingEnd, alpha, scale).all { it == null }
