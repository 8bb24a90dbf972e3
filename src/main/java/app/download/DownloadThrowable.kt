/*
 * Throwable that carries a DownloadState through error channels; its equality and hash follow the
 * state alone.
 */
package app.download

class DownloadThrowable(
    @JvmField
    val state: DownloadState,
) : Throwable() {

    /**
     * No message or cause is passed to Throwable, so the state is the only detail it carries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadThrowable) return false
        if (state != other.state) return false
        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "ActiveDownloadThrowable(error=$state)"
    }

}
