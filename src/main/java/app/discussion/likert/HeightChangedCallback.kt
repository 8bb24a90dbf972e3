/*
 * Calls adjustPeekHeight on the weakly held fragment, and does nothing once the fragment is
 * collected or the call throws.
 */
package app.discussion.likert

import java.lang.ref.WeakReference

class HeightChangedCallback(private val fragmentRef: WeakReference<LikertScaleFragment>) : () -> Unit {
    override fun invoke() {
        try {
            fragmentRef.get()
                .run { this?.adjustPeekHeight() }
        } catch (e: Throwable) {
        }
    }
}
