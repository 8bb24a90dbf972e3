package app.parser;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.CompositeCallback;
import io.reactivex.rxjava3.core.Observable;
import model.content.ContentIndex;
import model.content.ContentItem;

/**
 * The gaps of a fill-the-gaps text: each bracketed span "[a|b]" is one gap with its options.
 * search parses a text into this parser's items and labels (CompositeCallback's subscribe) and
 * emits the parser itself; a new search replaces what an earlier one found.
 */
public final class ContentParser implements ContentIndex {
    /** The gaps in text order. */
    public final List<ContentItem> items = new ArrayList<>();
    /** One label a gap: the 1-based number of the gap's first option. */
    public final List<String> labels = new ArrayList<>();

    @Override
    public List<ContentItem> getItems() {
        return items;
    }

    @Override
    public List<String> getTitles() {
        return labels;
    }

    @Override
    public Observable<ContentIndex> search(String query) {
        return Observable.create(new CompositeCallback(query, this));
    }
}
