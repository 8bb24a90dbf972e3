package app.mapping;

import app.mapper.MappedResult;

/**
 * R8 merged this into MultiCallback2. Nothing creates it (no MultiCallback2 of mode 13). Left out of the build: it reads
 * app.mapper.MappedResult, which stands nowhere in the tree.
 */
final class MultiCallback2LeftOut {
    public final int kind;
    public final Object target;

    public Object apply(Object o1) {
        switch (kind) {
            case 13:
                fn.l_2 function1 = (fn.l_2) target;
                x2.g_2.l(function1, "$mapper");
                x2.g_2.k(o1, "it");
                return ((MappedResult) function1.d(o1)).source;
        }
        return null;
    }
}
