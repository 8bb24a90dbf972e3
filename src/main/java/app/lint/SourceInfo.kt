/*
 * Gives a source element's position and its file path, which can be null.
 */
package app.lint

interface SourceInfo {
    fun getFilePath(): String?

    fun getPosition(): Position
}
