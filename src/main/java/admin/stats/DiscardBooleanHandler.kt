/*
 * Boolean callback that ignores its argument and does nothing.
 */
package admin.stats

object DiscardBooleanHandler : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

    }
}
