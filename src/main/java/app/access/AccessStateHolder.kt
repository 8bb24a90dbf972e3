package app.access

/**
 * Simple interface used to set and check unit access state.
 */
interface AccessStateHolder {
  /**
   * State and the enabled flag are set and read independently.
   */
  fun setState(value: UnitAccessState)
  fun getState(): UnitAccessState
  fun setEnabled(value: Boolean)
  fun isEnabled(): Boolean
}
