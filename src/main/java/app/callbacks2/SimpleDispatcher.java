package app.callbacks2;

import app.callbacks2.b_2;

/**
 * Kind 0 calls a on the listener, and every other kind calls S.
 */
public final class SimpleDispatcher implements m3.p_2.a_2 {
   public final b_2.a_2 callback;
   public final int kind;

   @Override
   public final void d(final Object obj) {
      switch (kind) {
         default:
            ((b_2) obj).S(callback);
            break;
         case 0:
            ((b_2) obj).a(callback);
      }

   }

   public SimpleDispatcher(final b_2.a_2 callback, final int kind) {
      this.kind = kind;
      this.callback = callback;
   }

}
