/*
 * Captures three values so that a later run makes one call through owner's c field, passing
 * holder.f(), evaluated at run time, and the stored periodId.
 */
package app.mapping;

import app.util4.u_2;

public final class ReleaseTask implements Runnable {
    public final x1.n1_2 owner;
    public final g5.x_2.a_2 holder;
    public final u_2.b_2 periodId;

    public ReleaseTask(x1.n1_2 owner, g5.x_2.a_2 holder, u_2.b_2 periodId) {
        this.owner = owner;
        this.holder = holder;
        this.periodId = periodId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        x1.n1_2 queue = this.owner;
        g5.x_2.a_2 builder = this.holder;
        u_2.b_2 id = this.periodId;
        queue.c.m0(builder.f(), id);
    }
}
