package app.util.optional

/**
 * Holds a value that may be `null`.
 */
data class Nullable<M>(val value: M?) {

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
