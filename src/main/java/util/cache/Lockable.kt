/*
 * Minimal lock contract with separate acquire and release calls.
 */
package util.cache

interface Lockable {
    fun lock()
    fun unlock()
}
