/*
 * Passes results that carry stats or carry no profile at all.
 */
package admin.stats

object IsLoadedPredicate : (AdminViewModel.ProfileAndStats) -> Boolean {

    override fun invoke(result: AdminViewModel.ProfileAndStats): Boolean =
        result.profile == null || result.stats != null
}
