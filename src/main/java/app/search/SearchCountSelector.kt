/*
 * Returns a snapshot's result count, read from results rather than items.
 */
package app.search

object SearchCountSelector : (SearchStore.Snapshot) -> Int {
    override fun invoke(snapshot: SearchStore.Snapshot): Int = snapshot.results.size
}
