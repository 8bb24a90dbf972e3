/*
 * Mutable display options for a dialog: title, subtitle and icon all default to shown, and the
 * custom buttons list defaults to empty.
 */
package app.download

class DialogConfig(
    var showTitle: Boolean = true,
    var showSubtitle: Boolean = true,
    var showIcon: Boolean = true,
    var customButtons: List<CustomButton> = emptyList()
)
