/*
 * Turns an option pair into its dialog label and ignores the index argument.
 */
package app.ui.fillgaps

internal val OptionToTextMapper = { option: Pair<Int, String>, _: Int ->
    option.second
}
