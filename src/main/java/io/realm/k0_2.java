// R8's name for io.realm.RealmObject's static helpers as the merged classes call them; each member passes through.
package io.realm;

public final class k0_2 {
    private k0_2() {
    }

    public static <E extends RealmModel> boolean za(E object) {
        return RealmObject.isValid(object);
    }
}
