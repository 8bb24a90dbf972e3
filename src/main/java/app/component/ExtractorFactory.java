/*
 * Builds a new DelegateFactory from eight injected providers each time get is called. The context,
 * dispatcher, service registry, clock and storage are fetched at once. The request queue and both
 * executors are wrapped with LazyProviders.lazy and handed over unresolved, so their providers are
 * not called during get. Whether the fetched objects are shared between factories depends on what
 * each provider returns.
 */
package app.component;

import android.content.Context;

import app.internal.InstanceProvider;
import app.internal.LazyProviders;
import app.internal.LazyValue;

import java.util.concurrent.Executor;

public final class ExtractorFactory implements InstanceProvider {
  public final InstanceProvider<Context> contextProvider;

  public final InstanceProvider<Dispatcher> extractionStateProvider;

  public final InstanceProvider<ServiceRegistry> extractorLoopProvider;

  public final InstanceProvider<RequestQueue> fileServiceProvider;

  public final InstanceProvider<Clock> packStateProvider;

  public final InstanceProvider<Storage> extractionTaskProvider;

  public final InstanceProvider<Executor> executorProvider;

  public final InstanceProvider<Executor> backgroundExecutorProvider;

  public ExtractorFactory(
          InstanceProvider<Context> contextProvider,
      InstanceProvider<Dispatcher> extractionStateProvider,
      InstanceProvider<ServiceRegistry> extractorLoopProvider,
      InstanceProvider<RequestQueue> fileServiceProvider,
      InstanceProvider<Clock> packStateProvider,
      InstanceProvider<Storage> extractionTaskProvider,
      InstanceProvider<Executor> executorProvider,
      InstanceProvider<Executor> backgroundExecutorProvider
  ) {
    this.contextProvider = contextProvider;
    this.extractionStateProvider = extractionStateProvider;
    this.extractorLoopProvider = extractorLoopProvider;
    this.fileServiceProvider = fileServiceProvider;
    this.packStateProvider = packStateProvider;
    this.extractionTaskProvider = extractionTaskProvider;
    this.executorProvider = executorProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public final Object get() {
    // The context provider is cast to ContextProvider before use, so it must actually be one or
    // get throws ClassCastException.
    Context context = ((ContextProvider) contextProvider).get();
    Dispatcher extractionState = extractionStateProvider.get();
    ServiceRegistry extractorLoop = extractorLoopProvider.get();
    // Wrapped rather than fetched, so building the DelegateFactory does not force the request
    // queue to be created.
    LazyValue<RequestQueue> fileService = LazyProviders.lazy(fileServiceProvider);
    Clock packState = packStateProvider.get();
    Storage extractionTask = extractionTaskProvider.get();
    // Both executors are wrapped the same way, and each gets its own lazy value from its own
    // provider.
    LazyValue<Executor> executor = LazyProviders.lazy(executorProvider);
    LazyValue<Executor> backgroundExecutor = LazyProviders.lazy(backgroundExecutorProvider);
    return new DelegateFactory(
        context,
        extractionState,
        extractorLoop,
        fileService,
        packState,
        extractionTask,
        executor,
        backgroundExecutor);
  }
}
