package model.content

import io.reactivex.rxjava3.core.Observable
import kl.j_2

interface ContentIndex {

    val items: List<ContentItem>

    val titles: List<String>

    /**
     * The search result is itself a ContentIndex, wrapped in j_2.
     */
    fun search(query: String): j_2<ContentIndex>

    interface ContentIndexProvider {
        fun create(): ContentIndex
    }

    /** The index of [text]'s gaps, as the gaps page builds it (MultiCallback2 7): the [search] over that text. */
    fun process(text: String): j_2<ContentIndex> = search(text)
}
