/*
 * Holds a download's current phase and percent, and remembers the value each of them replaced.
 * Setting phase or progressPercent first copies the old value into previousPhase or
 * previousProgressPercent. Equality, hash and text use only the three previous fields and never
 * the current ones. data has no such setter, so previousData changes only when assigned directly.
 */
package app.download

class DownloadProgress(
    var previousPhase: DownloadPhase = DownloadPhase.UNKNOWN,
    var previousProgressPercent: Int = 0,
    var previousData: String = "",
) {

    /**
     * Example: phase QUEUED set to DOWNLOADING leaves previousPhase QUEUED. Setting DOWNLOADING
     * again also overwrites previousPhase, with DOWNLOADING.
     */
    var phase: DownloadPhase = DownloadPhase.UNKNOWN
        set(newValue) {
            val oldValue = field
            field = newValue

            previousPhase = oldValue
        }

    /**
     * Setting 40 and then 70 leaves progressPercent 70 and previousProgressPercent 40.
     */
    var progressPercent: Int = 0
        set(value) {
            val oldValue = field
            field = value

            previousProgressPercent = oldValue
        }

    var data: String = ""

    /**
     * Two instances whose current phase or percent differ are still equal when their previous
     * values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadProgress) return false
        if (previousPhase != other.previousPhase) return false
        if (previousProgressPercent != other.previousProgressPercent) return false
        if (previousData != other.previousData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = previousPhase.ordinal
        result = 31 * result + previousProgressPercent
        result = 31 * result + previousData.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadProgress(" +
                "previousPhase=$previousPhase, " +
                "previousProgressPercent=$previousProgressPercent, " +
                "previousData=$previousData" +
                ")"
    }

}
