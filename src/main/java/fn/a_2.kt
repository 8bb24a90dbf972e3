/*
 * Generic interface with one no-argument method b that returns covariant R.
 */
package fn

interface a_2<out R> {
    fun b(): R
}
