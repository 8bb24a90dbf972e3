/*
 * Binds UserEvent2 entries into RecyclerView rows. Each row has a title badge tinted with the
 * event's color and one HTML-formatted line. That line holds the resolved message, an optional
 * submessage, and then the time text and an optional formatted trigger description in the disabled
 * color. Row ids come from eventId, and the list is replaced by assigning items.
 */
package userevents

import ph.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import binding.ItemUserEventBinding
import org.koin.core.component.KoinComponent

class UserEventsAdapter(
    fragment: Fragment,
    var items: List<UserEvent2> = emptyList()
) : BaseListAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    init {
        // Scroll position restoration waits until the adapter has items.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // Stable ids assume that eventId values are unique. A position out of range or a null
        // eventId gives -1, so several such rows would share that id.
        return items.getOrNull(position)?.eventId?.toLong() ?: -1L
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates EventViewHolder.
        val eventHolder = holder as EventViewHolder
        val event = items[position]
        val binder = eventHolder.binding
        val context = binder.root.context
        val description = event.timesTriggered
        // Formats the string resource with its arguments; a null description or stringRes gives an
        // empty string.
        val eventDescription = description?.stringRes?.let { resId ->
            context.resources.getString(resId, *description.args.toTypedArray())
        } ?: ""
        // The color int is placed in the font tag as its decimal integer value.
        val disabled = ContextCompat.getColor(context, R.color.admin_view_disabled)
        val subtitle = event.message.submessage?.resolve(context)

        // A space is added before the subtitle only when one is present. With message "Login", no
        // subtitle, time "5m" and no description, the markup is "Login <font …> - 5m </font>".
        val eventName = HtmlCompat.fromHtml(
            "${event.message.message.resolve(context)}${subtitle?.let { " $it" } ?: ""} <font color='$disabled'> - ${event.timeText} $eventDescription</font>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        binder.eventTypeTextView.backgroundTintList = ContextCompat.getColorStateList(context, event.colorRes)
        // A null titleRes leaves the badge text empty.
        binder.eventTypeTextView.text = event.titleRes?.let { context.getString(it) } ?: ""
        binder.eventDescriptionTextView.text = eventName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EventViewHolder(
            ItemUserEventBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class EventViewHolder(
        val binding: ItemUserEventBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
