/*
 * Labels a branch by its name, else by its describe() text, else by a dash. The index argument is
 * not used.
 */
package app.login

import app.training.stats.Named

object BranchNameSelector : Function2<Named, Int, String> {
    override fun invoke(branch: Named, index: Int): String {
        return branch.name ?: branch.describe() ?: "-"
    }
}
