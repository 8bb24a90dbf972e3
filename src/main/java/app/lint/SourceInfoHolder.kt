/*
 * Exposes source information for an element, or null when there is none.
 */
package app.lint

interface SourceInfoHolder {
    fun getSourceInfo(): SourceInfo?
}
