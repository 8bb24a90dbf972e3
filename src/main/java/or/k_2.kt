/*
 * A cancellation handler that cancels the held call; the throwable argument, even null, is
 * ignored.
 */
package or

import net.adapter.Call

internal class k_2(
    private val call: Call<*>
) : Function1<Throwable?, Unit> {

    override fun invoke(it: Throwable?) {
        call.cancel()
    }
}
