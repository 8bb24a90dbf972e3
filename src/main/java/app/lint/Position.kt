/*
 * A serializable line and column pair with value equality, used as a source location. NONE, at
 * (-1, -1), marks an unknown one.
 */
package app.lint

import java.io.Serializable

class Position(val line: Int, val column: Int) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Position) return false

        if (line != other.line) return false
        if (column != other.column) return false

        return true
    }

    override fun hashCode(): Int {
        // Different positions can share a hash: (0, 31) and (1, 0) both give 31, and equals still
        // tells them apart.
        return 31 * line + column
    }

    override fun toString(): String {
        return "Position(line=$line, column=$column)"
    }

    companion object {
        @JvmField
        val NONE = Position(-1, -1)
    }
}
