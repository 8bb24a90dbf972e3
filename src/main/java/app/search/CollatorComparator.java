/*
 * Orders search hits by their info titles using the supplied Collator, so sorting follows the
 * Collator's locale rules rather than raw character codes.
 */
package app.search;

import java.text.Collator;
import java.util.Comparator;

public final class CollatorComparator implements Comparator {
    public final Collator collator;

    @Override
    public final int compare(Object obj, Object other) {
        Collator collator = this.collator;
        // Both arguments must be SearchStore.Hit; any other type throws ClassCastException here.
        SearchStore.Hit hit = (SearchStore.Hit) obj;
        SearchStore.Hit otherHit = (SearchStore.Hit) other;
        return collator.compare(hit.info.title, otherHit.info.title);
    }

    public CollatorComparator(Collator collator) {
        this.collator = collator;
    }
}
