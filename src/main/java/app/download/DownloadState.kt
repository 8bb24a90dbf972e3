/*
 * Closed set of download states, so a when over them can be checked for exhaustiveness. Every
 * state is a singleton object except FailedState, which carries the DownloadError that caused it.
 */
package app.download

import app.errors.DownloadError

sealed class DownloadState {

    object QueuedState : DownloadState()
    object StartingState : DownloadState()
    object PausedState : DownloadState()
    object CancelledState : DownloadState()

    /**
     * Has no equals override, so two FailedState instances with the same cause are unequal.
     * DownloadThrowable's equality inherits this.
     */
    class FailedState(
            val cause: DownloadError,
    ) : DownloadState()

    object DownloadingState : DownloadState()
    object RetryingState : DownloadState()
    object CompletedState : DownloadState()
    object PendingState : DownloadState()
    object StoppedState : DownloadState()
    object VerifyingState : DownloadState()
    object FinishedState : DownloadState()
    object InstallingState : DownloadState()
    object UnknownState : DownloadState()
    object RemovedState : DownloadState()
    object AlreadyStartedState : DownloadState()
    object NoDestinationState : DownloadState()

}
