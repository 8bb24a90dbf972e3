/*
 * Receives reports of a name at a file position within a package or classifier scope. NoOpReporter
 * says it is disabled and ignores every report.
 */
package app.lint

interface Reporter {
    fun isEnabled(): Boolean

    fun report(
        filePath: String,
        position: Position,
        scope: String?,
        scopeKind: ScopeKind,
        name: String?
    )

    object NoOpReporter : Reporter {
        override fun isEnabled(): Boolean {
            return false
        }

        override fun report(
            filePath: String,
            position: Position,
            scope: String?,
            scopeKind: ScopeKind,
            name: String?
        ) {
        }
    }
}
