/*
 * The retry taps' combiner: it ignores the tap and yields the latest search term.
 */
package domainuser

internal object SearchTermSelector : Function2<Unit, String, String> {

    override fun invoke(p1: Unit, searchTerm: String): String = searchTerm
}
