/*
 * Describes a range by an optional start and end value.
 */
package app.threading

interface Bounds {

    val start: Int?

    val end: Int?
}
