/*
 * Lazy initializer that resolves the likert view model for its owner fragment through Koin.
 */
package app.discussion.likert

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelInjector(private val owner: Fragment) : () -> LikertViewModel {
    override fun invoke(): LikertViewModel = owner.getViewModel()
}
