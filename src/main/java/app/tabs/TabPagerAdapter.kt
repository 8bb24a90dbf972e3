/*
 * Supplies one page per TabConfig to a ViewPager2 and tracks which page fragment is current, so
 * its scroll events can be forwarded. While the adapter is attached to a RecyclerView it listens
 * to fragment transactions, and each max-lifecycle update stores that fragment weakly as current
 * and rebinds its scroll listener. Scroll values are posted to onNestedScroll on the main thread.
 * Created fragments add themselves to a position-keyed weak cache once their view exists, and
 * onFragmentReady is only held here for TabPagerBinder to call.
 */
package app.tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mapper.postOnMainThread
import ph.BaseFragmentAdapter
import app.coursedetails.NestedScrollable
import java.lang.ref.WeakReference

class TabPagerAdapter(
    fragment: Fragment,
    private val tabs: List<TabConfig>
) : BaseFragmentAdapter(fragment) {
    // Receives the nested scroll events of the current page.
    var onNestedScroll: ((Int) -> Unit)? = null
    // Receives the page the pager is scrolling towards.
    var onFragmentReady: ((NestedScrollable) -> Unit)? = null
    /**
     * Weak, so a destroyed page is not kept alive; get() gives null after collection or when the
     * fragment is not a NestedScrollable.
     */
    var currentFragment: WeakReference<NestedScrollable?>? = null

    private val attachListener = object : FragmentStateAdapter.FragmentTransactionCallback() {
        override fun onFragmentMaxLifecyclePreUpdated(
            fragment: Fragment,
            maxLifecycleState: Lifecycle.State
        ): FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener {
            // Runs for every fragment whose max lifecycle is updated, so the most recently updated
            // one becomes current.
            currentFragment = WeakReference(fragment as? NestedScrollable)
            bindCurrentFragment()
            return super.onFragmentMaxLifecyclePreUpdated(fragment, maxLifecycleState)
        }
    }

    fun bindCurrentFragment() {
        currentFragment?.get()?.setOnScrollChanged { scrollY ->
            postOnMainThread {
                // onNestedScroll is read when the post runs, so a callback replaced in between
                // receives the value.
                onNestedScroll?.invoke(scrollY)
            }
        }
    }

    override fun getItemCount(): Int = tabs.size

    fun titleAt(position: Int): String = tabs[position].title
    /**
     * The factory's result must also be a Fragment, or the cast throws ClassCastException.
     */
    override fun createFragment(position: Int): Fragment =
        tabs[position].factory().also { f ->
            f.setOnViewCreated { fragmentCache[position] = WeakReference(it) }
        } as Fragment

    // map of position -> weak ref to Fragment
    private val fragmentCache: MutableMap<Int, WeakReference<NestedScrollable>> = mutableMapOf()
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Paired with the unregister on detach, so transactions are followed only while the
        // adapter is attached.
        registerFragmentTransactionCallback(attachListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        unregisterFragmentTransactionCallback(attachListener)
    }
}
