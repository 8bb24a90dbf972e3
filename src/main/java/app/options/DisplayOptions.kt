/*
 * Groups display flags with defaults; header and footer default to the parent object itself.
 * DEFAULT is hidden and disabled, with parent, header and footer all set to one all-default
 * instance.
 */
package app.options

class DisplayOptions(
  val visible: Boolean = true,
  val enabled: Boolean = true,
  val compact: Boolean = false,
  val bordered: Boolean = false,
  val dense: Boolean = false,
  val parent: DisplayOptions? = null,
  val animated: Boolean = true,
  val header: DisplayOptions? = parent,
  val footer: DisplayOptions? = parent,
  val highlighted: Boolean = false
) {
    companion object {

        private val defaults = DisplayOptions()

        val DEFAULT = DisplayOptions(
          visible = false,
          enabled = false,
          parent = defaults,
          header = defaults,
          footer = defaults
        )
    }
}
