package app.comments;

import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A block run as a Realm transaction (what Kotlin writes as {@code Realm.Transaction(block)}). */
public final class Task implements Realm.Transaction {
    private final Function1<? super Realm, Unit> block;

    public Task(Function1<? super Realm, Unit> block) {
        this.block = block;
    }

    @Override
    public void execute(Realm realm) {
        block.invoke(realm);
    }
}
