package app.tabs

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import app.download.CustomButton
import app.recorder.LinkOpener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Gives each tab of a [TabPagerAdapter] its title, in a text view of the given text appearance;
 * made for a settings button instead, it opens the button's link in the browser on a tap.
 */
class CallbackAdapter(private val adapter: TabPagerAdapter?, @StyleRes private val textAppearance: Int) :
    TabLayoutMediator.TabConfigurationStrategy, View.OnClickListener {
    private var link: CustomButton? = null
    private var context: Context? = null

    constructor(link: CustomButton, context: Context, kind: Int) : this(null, 0) {
        this.link = link
        this.context = context
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val text = TextView(tab.parent!!.context)
        TextViewCompat.setTextAppearance(text, textAppearance)
        text.text = adapter!!.titleAt(position)
        tab.customView = text
    }

    override fun onClick(view: View) {
        link?.let { LinkOpener.Browser(context!!, false).open(it.url) }
    }
}
