package app.screen.factories

import app.search.UnifiedSearchFragment

/**
 * Stateless, so a single object serves as the factory.
 */
object ClientStateScreen :
    kotlin.jvm.functions.Function0<androidx.fragment.app.Fragment> {
    override fun invoke(): androidx.fragment.app.Fragment {
        return UnifiedSearchFragment()
    }
}
