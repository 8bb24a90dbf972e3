/*
 * Supplies a new object on each get, chosen by variant. Variant 0 builds a StandardRendererFactory
 * from the captured Context, and any other variant builds a PeriodHolder.Entry from the two parts
 * of a captured PeriodSpec.Parts, so the captured type must match the variant.
 */
package app.mapping;

import android.content.Context;

import common.PeriodHolder;
import common.PeriodSpec;
import lazy.Provider;

public final class ComponentSupplier implements Provider {
    public final int variant;
    public final Object captured;

    public ComponentSupplier(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                Context context = (Context) this.captured;
                return new StandardRendererFactory(context);
            }
            default: {
                PeriodSpec.Parts parts = (PeriodSpec.Parts) this.captured;
                return new PeriodHolder.Entry(parts.first, parts.second);
            }
        }
    }
}
