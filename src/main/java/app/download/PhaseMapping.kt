/*
 * Gives each DownloadPhase a fixed number, indexed by the phase's ordinal. Example:
 * phaseOrdinals[FAILED.ordinal] is 1 and phaseOrdinals[PAUSED.ordinal] is 11.
 */
package app.download

object PhaseMapping {

    /**
     * The array is sized to all phases, so any phase not assigned below reads as 0.
     */
    val phaseOrdinals = IntArray(DownloadPhase.values().size).apply {
        this[DownloadPhase.FAILED.ordinal] = 1
        this[DownloadPhase.RETRY.ordinal] = 2
        this[DownloadPhase.UNKNOWN.ordinal] = 3
        this[DownloadPhase.COMPLETE.ordinal] = 4
        this[DownloadPhase.INITIALIZING.ordinal] = 5
        this[DownloadPhase.DOWNLOADING.ordinal] = 6
        this[DownloadPhase.VERIFYING.ordinal] = 7
        this[DownloadPhase.CACHED.ordinal] = 8
        this[DownloadPhase.CANCELLED.ordinal] = 9
        this[DownloadPhase.QUEUED.ordinal] = 10
        this[DownloadPhase.PAUSED.ordinal] = 11
    }

}
