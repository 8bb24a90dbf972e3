// Stand-in for Realm Java's io.realm.RealmList (in-memory io.realm stand-in): an ordered list of values
// or linked objects; stored with the object that holds it.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    public boolean isValid() {
        return true;
    }

    public boolean isManaged() {
        return false;
    }
}
