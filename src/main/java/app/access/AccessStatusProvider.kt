package app.access

import app.access.impl.AccessStatusProviderImpl

interface AccessStatusProvider {
  /** Whether the signed-in user administers the domain (administrators start on the profile tab). */
  fun currentUserIsAdmin(): Boolean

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
