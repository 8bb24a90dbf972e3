/*
 * Tells whether a reported scope is a package or a classifier.
 */
package app.lint

enum class ScopeKind {
    PACKAGE, CLASSIFIER
}
