/*
 * Enumerates three kinds of scope, Singleton, Factory and Scoped, and carries no other data.
 */
package app.callbacks

enum class ScopeKind {
    Singleton,
    Factory,
    Scoped
}
