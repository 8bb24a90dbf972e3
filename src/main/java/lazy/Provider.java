package lazy;

import com.google.common.base.Supplier;

/** Makes a player part when the player is built (a Guava Supplier, as the player builder takes). */
public interface Provider<T> extends Supplier<T> {
}
