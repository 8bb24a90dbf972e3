/*
 * Stateless singleton that hands each observer to a source built from Boolean.FALSE.
 */
package data.repository;

public final class FalseEmitter implements kl.m_2 {
    public static final FalseEmitter INSTANCE = new FalseEmitter();

    @Override
    public final void a(kl.n_2 observer) {
        kl.j_2.m(Boolean.FALSE).a(observer);
    }
}
