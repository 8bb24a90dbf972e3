package app.discussion.likert

import androidx.lifecycle.g0_2

/**
 * Supplies the fragment's LikertViewModel; it is called once through a synchronized lazy.
 */
class ViewModelInjector(private val owner: g0_2) : () -> LikertViewModel {
    override fun invoke(): LikertViewModel = xq.a_2.a(owner, null, LikertViewModel::class, null)
}
