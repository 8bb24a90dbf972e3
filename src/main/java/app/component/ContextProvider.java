/*
 * Supplies the module's Context on each get, throwing NullPointerException with the given message
 * when module.context is null.
 */
package app.component;

import android.content.Context;

import internal.Provider;

import java.util.Objects;

public final class ContextProvider implements Provider<Context> {
  public final AppModule2 module;

  public ContextProvider(AppModule2 module) {
    this.module = module;
  }

  @Override
  public final Context get() {
    return Objects.requireNonNull(
        module.context, "Cannot return null from a non-@Nullable @Provides method");
  }
}
