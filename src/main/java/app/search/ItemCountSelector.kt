/*
 * Returns a snapshot's item count, the size of its items list.
 */
package app.search

object ItemCountSelector : (SearchStore.Snapshot) -> Int {
    override fun invoke(snapshot: SearchStore.Snapshot): Int = snapshot.items.size
}
