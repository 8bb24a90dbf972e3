/*
 * Holds an optional url and an anchor position that can be replaced later.
 */
package messagedialog

class PickerLayoutState(
    val url: String?,
    var layout: AnchorPosition?
)
