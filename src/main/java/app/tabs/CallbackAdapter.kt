package app.tabs

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Gives each tab of a [TabPagerAdapter] its title, in a text view of the given text appearance. */
class CallbackAdapter(private val adapter: TabPagerAdapter, @StyleRes private val textAppearance: Int) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val text = TextView(tab.parent!!.context)
        TextViewCompat.setTextAppearance(text, textAppearance)
        text.text = adapter.titleAt(position)
        tab.customView = text
    }
}
