package app.access

import app.access.impl.AccessStatusProviderImpl

interface AccessStatusProvider {
  /**
   * Holds the default implementation.
   */
  companion object Defaults {
    /**
     * One shared instance; every caller reads this same object.
     */
    val DEFAULT_IMPL: AccessStatusProvider = AccessStatusProviderImpl()
  }
}
