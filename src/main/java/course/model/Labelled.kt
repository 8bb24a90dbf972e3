/*
 * Anything that yields a label string, such as a unit's link.
 */
package course.model

interface Labelled {
    fun label(): String
}
