/*
 * Shows each IltSession as one list row: a header text with the multisession name, followed by one
 * inflated sub-row for the head session and one for each linked session. The four PublishSubjects
 * are handed to every holder, and callers see them only as hidden observables. A full bind
 * rebuilds the sub-rows and caches each sub-row's binding under its session id. A payload bind
 * reuses those cached bindings to rebind the sub-rows in place. SessionDiffCallback decides which
 * changes produce such payloads.
 */
package app.ilt.grade

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import binding.ReusableIltSessionBinding
import binding.TextRowBinding
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.subjects.PublishSubject
import gm.b_2
import ph.BaseListAdapter
import java.lang.ref.WeakReference
import app.util3.CommonUtils

class IltSessionAdapter(
    fragment: Fragment
) : BaseListAdapter<RecyclerView.ViewHolder>(fragment) {

    enum class RegistrationState {
        REGISTERED, UNREGISTERED
    }

    val lifecycleOwnerRef = WeakReference(fragment.lifecycleScope)
    val registerSubject = PublishSubject.create<Pair<Int, IltSession>>()
    /**
     * hide() exposes the subject as a plain Observable, so subscribers cannot emit into it.
     */
    val registerEvents = registerSubject.hide()
    val joinWebinarSubject = PublishSubject.create<IltSession>()
    val joinWebinarEvents = joinWebinarSubject.hide()
    val showGradeSheetSubject = PublishSubject.create<IltSession>()
    val showGradeSheetEvents = showGradeSheetSubject.hide()
    val addToCalendarSubject = PublishSubject.create<IltSession>()
    val addToCalendarEvents = addToCalendarSubject.hide()

    /**
     * List order is the adapter position order; updateSessions replaces the contents before it
     * dispatches the diff.
     */
    val sessions = mutableListOf<IltSession>()

    init {
        // Stable ids come from getItemId, where every session with a null id reports 0.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return sessions.size
    }

    override fun getItemId(position: Int): Long {
        return sessions.getOrNull(position)?.id?.toLong() ?: 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The cast holds because onCreateViewHolder only ever creates SessionViewHolder instances.
        val sessionHolder = holder as SessionViewHolder
        // Empty payloads mean a full rebind. With payloads present, the existing sub-rows are
        // rebound through the cache, and any row whose id is absent from the cache is skipped.
        if (payloads.isEmpty()) {
            onBindViewHolder(sessionHolder, position)
        } else {
            val session = sessions.getOrNull(position)
            session?.let {
                val rows = listOf(session) + session.linkedSessions
                rows.forEachIndexed { index, row ->
                    row.id?.let { sessionHolder.viewHolderCache[it] }?.let { sessionHolder.bind(it, row, index == rows.lastIndex) }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sessionHolder = holder as SessionViewHolder
        val session = sessions.getOrNull(position)
        session?.let {
            // The cache is cleared because the old sub-row views are removed below, and bindings
            // left in it would point at detached views.
            sessionHolder.viewHolderCache.clear()
            // The first child is the multisession name; everything after it is a session row
            sessionHolder.binding.root.removeViews(1, sessionHolder.binding.root.childCount - 1)
            // The small top margin is applied only when no header is shown; with a header the
            // padding is zero.
            val topPadding = if (session.multisessionName == null) {
                sessionHolder.getViewContext().resources.getDimension(R.dimen.vertical_margin_small)
            } else {
                0f
            }
            sessionHolder.binding.root.setPadding(
                sessionHolder.binding.root.paddingLeft,
                topPadding.toInt(),
                sessionHolder.binding.root.paddingRight,
                sessionHolder.binding.root.paddingBottom
            )
            sessionHolder.binding.textView.visibility =
                if (session.multisessionName != null) View.VISIBLE else View.GONE
            session.multisessionName?.let {
                sessionHolder.binding.textView.text = it
            }
            // The head comes first, then the linked sessions in their stored order; e.g. a head
            // with two linked sessions gives indices 0 to 2.
            sequence {
                yield(session)
                yieldAll(session.linkedSessions)
            }.toList().forEachIndexed { index, iltSession ->
                val binding = ReusableIltSessionBinding.inflate(
                    LayoutInflater.from(sessionHolder.getViewContext())
                )
                // The last-row flag is true only for the final index; in the example above that is
                // 2.
                sessionHolder.bind(
                    binding,
                    iltSession,
                    index == sequence {
                        yield(session)
                        yieldAll(session.linkedSessions)
                    }.toList().lastIndex
                )
                iltSession.id?.let {
                    sessionHolder.viewHolderCache[it] = binding
                }
                sessionHolder.binding.root.addView(binding.root)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SessionViewHolder(
            TextRowBinding.inflate(inflater, parent, false),
            registerSubject,
            joinWebinarSubject,
            showGradeSheetSubject,
            addToCalendarSubject
        )
    }

    /**
     * Items count as the same when their ids are equal. Contents count as the same when status and
     * capacity are equal, so changes to any other field are not reported.
     */
    class SessionDiffCallback(
        val oldList: List<IltSession>,
        val newList: List<IltSession>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList.getOrNull(oldItemPosition)?.let { oldItem ->
                newList.getOrNull(newItemPosition)?.let { newItem ->
                    oldItem.id == newItem.id
                } ?: false
            } ?: false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList.getOrNull(oldItemPosition)?.let { oldItem ->
                newList.getOrNull(newItemPosition)?.let { newItem ->
                    oldItem.status == newItem.status && oldItem.capacity == newItem.capacity
                } ?: false
            } ?: false
        }

        /**
         * Only a switch between RegisterStatus and JoinStatus yields a payload. A null payload
         * makes RecyclerView call the bind method with empty payloads, which does a full rebuild.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList.getOrNull(oldItemPosition) ?: return null
            val newItem = newList.getOrNull(newItemPosition) ?: return null

            return when {
                oldItem.status is SessionStatus.RegisterStatus
                        && newItem.status is SessionStatus.JoinStatus -> RegistrationState.REGISTERED
                oldItem.status is SessionStatus.JoinStatus
                        && newItem.status is SessionStatus.RegisterStatus -> RegistrationState.UNREGISTERED
                else -> null
            }
        }
    }
}
