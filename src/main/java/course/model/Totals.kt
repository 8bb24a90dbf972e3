/*
 * Progress totals: nullable total, passed and failed counts.
 */
package course.model

interface Totals {
    fun total(): Int?
    fun passed(): Int?
    fun failed(): Int?
}
