/*
 * Forwards a() to owner.q.f(2), and sets owner.Q to true once b reports an offset of 2000 or more.
 */
package app.mapping;

public class StartupListener implements d2_2.a_2 {
    public final v0_2 owner;

    public StartupListener(v0_2 owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.q.f(2);
    }

    @Override
    public void b(long offset) {
        if (offset >= 2000L) {
            owner.Q = true;
        }
    }
}
