/*
 * A Koin qualifier whose equality, hash and string form all come from value alone, so two keys
 * with equal strings name the same definition.
 */
package keys

import org.koin.core.qualifier.Qualifier

class StringKey (override val value: String) : Qualifier {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringKey) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
