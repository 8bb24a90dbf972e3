package app.discussion.likert

import android.view.View

/** A tap on a scale answer: selects the answer at [position] and tells the adapter's subscribers. */
class AnswerClickListener(private val adapter: LikertAnswerAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedIndex = position
        adapter.notifyDataSetChanged()
        adapter.selectionSubject.onNext(position)
    }
}
