/*
 * Holds one boolean fixed at construction and passes it to M on each object given to d.
 */
package app.mapping;

import codec.util.p_2;
import app.mapping.y1_2;

public final class FlagConsumer implements p_2.a_2 {
    public final boolean flag;

    public FlagConsumer(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void d(Object obj) {
        boolean flag = this.flag;
        ((y1_2.d_2) obj).M(flag);
    }
}
