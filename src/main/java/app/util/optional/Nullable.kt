package app.util.optional

/**
 * Holds a value that may be `null`.
 */
data class Nullable<M>(@JvmField val value: M?) {

    /** The value, for the Java callers that read it through its getter. */
    fun getValue(): M? = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Nullable<*>) return false

        if (value != other.value) {
            return false
        }

        return true
    }

    /**
     * A null value hashes to 0, which is consistent with equals, since equals compares only value.
     */
    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }
}
