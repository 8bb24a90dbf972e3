/*
 * Navigates back through the view model's router on each invocation.
 */
package admin.stats

class ReloadHandler(
    private val viewModel: AdminViewModel,
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        viewModel.router.goBack()
    }
}
