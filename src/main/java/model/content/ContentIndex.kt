package model.content

import io.reactivex.rxjava3.core.Observable

interface ContentIndex {

    val items: List<ContentItem>

    val titles: List<String>

    /**
     * The search result is itself a ContentIndex, wrapped in j_2.
     */
    fun search(query: String): Observable<ContentIndex>

    interface ContentIndexProvider {
        fun create(): ContentIndex
    }

}
