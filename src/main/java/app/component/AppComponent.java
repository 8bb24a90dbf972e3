/*
 * Builds the application's object graph in one constructor: each binding gets a provider that
 * receives the providers it depends on, and most are wrapped in DoubleCheck unless they already
 * are one. Providers are created in dependency order so every constructor argument already exists.
 * Two cyclic bindings, the request queue and the extractor, are the exception: they start as empty
 * DelegateFactory placeholders, are handed to consumers early, and receive their real provider
 * near the end. Fields expose the finished providers, while connectivity, external storage and
 * files stay local and reach only the providers built from them.
 */
package app.component;

import android.content.Context;

import clock.ClockFactory;
import executor.ExecutorFactory;
import files.FilesFactory;
import internal.DelegateFactory;
import internal.DoubleCheck;
import internal.Provider;
import lifecycle.Lifecycle;
import log.Logger2;
import modules.Factories;
import modules.LoggerFactory;
import naming.DeviceNameProvider;
import queue.RequestQueueProvider;
import tasks.ResultStoreProvider;

import java.util.concurrent.Executor;

public final class AppComponent
{
  public Provider<Context> contextProvider;

  public final AppModule2 module;

  public Provider<ResultStore> resultProvider;

  public Provider<Database> databaseProvider;

  public Provider<Clock> clockProvider;

  public Provider<TransferService> preferenceProvider;

  public Provider<String> nameProvider;

  /**
   * Holds a DelegateFactory placeholder rather than a wrapped provider; its delegate stays null
   * until the end of the constructor.
   */
  public Provider<RequestQueue> requestQueue;

  public Provider<Executor> executorProvider;

  public Provider<Dispatcher> dispatcherProvider;

  /**
   * Holds the extractor placeholder, a DelegateFactory whose delegate is set only after the
   * extractor provider is built.
   */
  public Provider<Extractor> delegateFactory;

  public Provider<DetailViewModel> repositoryProvider;

  public Provider<CacheStore> cacheProvider;

  public Provider<SessionStore> sessionProvider;

  public Provider<Logger2> loggerProvider;

  public Provider<Transfer> transferProvider;

  public Provider<Notifier> notifierProvider;

  public Provider<ServiceRegistry> serviceProvider;

  public Provider<Storage> storageProvider;

  public Provider<Worker> workerProvider;

  public Provider<Lifecycle> lifecycleProvider;

  public Provider<Engine> engineProvider;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public AppComponent(AppModule2 module)
  {
    // The module is stored first, because ContextProvider reads module.context each time get is
    // called.
    this.module = module;
    // ContextProvider is kept unwrapped, so every get re-reads module.context.
    ContextProvider context = new ContextProvider(module);
    this.contextProvider = context;
    Provider results = new ResultStoreProvider(context);
    Object uninitialized = DoubleCheck.UNINITIALIZED;
    // Wrapping only when the provider is not already a DoubleCheck avoids nesting one DoubleCheck
    // inside another; the same test repeats for each binding below.
    if (!(results instanceof DoubleCheck))
    {
      results = new DoubleCheck<>(results);
    }
    this.resultProvider = results;
    // SwitchProvider is reused below for the notifier, with databaseProvider, requestQueue and a
    // last argument of 1 instead of 0.
    Provider database = new SwitchProvider(contextProvider, results, 0);
    this.databaseProvider = !(database instanceof DoubleCheck) ? new DoubleCheck<>(database) : database;
    Provider clock = ClockFactory.INSTANCE;
    if (!(clock instanceof DoubleCheck))
    {
      clock = new DoubleCheck<>(clock);
    }
    this.clockProvider = clock;
    Provider preference = new ContextSwitchProvider(contextProvider, clock, 0);
    this.preferenceProvider = !(preference instanceof DoubleCheck) ? new DoubleCheck<>(preference) : preference;
    Provider name = new DeviceNameProvider(contextProvider);
    this.nameProvider = !(name instanceof DoubleCheck) ? new DoubleCheck<>(name) : name;
    // An empty DelegateFactory stands in for the request queue. The queue's own provider needs the
    // worker, the worker needs the extractor, and the extractor needs the queue, so every consumer
    // built from here on keeps this placeholder.
    this.requestQueue = new DelegateFactory<>();
    Provider executor = ExecutorFactory.INSTANCE;
    if (!(executor instanceof DoubleCheck))
    {
      executor = new DoubleCheck<>(executor);
    }
    this.executorProvider = executor;
    // The executor local is the same DoubleCheck-wrapped provider just stored in executorProvider.
    Provider dispatcher =
        new DispatcherProvider(
            databaseProvider, requestQueue, clockProvider, executor);
    this.dispatcherProvider = !(dispatcher instanceof DoubleCheck) ? new DoubleCheck<>(dispatcher) : dispatcher;
    // Creates the extractor placeholder and stores it in the field in one expression, so the
    // repository receives it before any extractor provider exists.
    DelegateFactory extractorDelegate = (DelegateFactory) (this.delegateFactory = new DelegateFactory<>());
    Provider repository =
        new RepositoryProvider(
            databaseProvider, requestQueue, extractorDelegate, clockProvider);
    this.repositoryProvider = !(repository instanceof DoubleCheck) ? new DoubleCheck<>(repository) : repository;
    Provider cache = new CacheStoreProvider(databaseProvider);
    this.cacheProvider = !(cache instanceof DoubleCheck) ? new DoubleCheck<>(cache) : cache;
    Provider session = new SessionStoreProvider(databaseProvider, 0);
    this.sessionProvider = !(session instanceof DoubleCheck) ? new DoubleCheck<>(session) : session;
    LoggerFactory loggerFactory = Factories.LOGGER;
    Provider logger;
    // The cast to Object lets the instanceof test compile even when LoggerFactory's static type
    // could never be a DoubleCheck.
    if ((Object) loggerFactory instanceof DoubleCheck)
    {
      logger = loggerFactory;
    }
    else
    {
      logger = new DoubleCheck<>(loggerFactory);
    }
    this.loggerProvider = logger;
    Provider transfer =
        new TransferProvider(
            databaseProvider,
            requestQueue,
            dispatcherProvider,
            executorProvider,
            clockProvider,
            logger);
    this.transferProvider = !(transfer instanceof DoubleCheck) ? new DoubleCheck<>(transfer) : transfer;
    Provider notifier = new SwitchProvider(databaseProvider, requestQueue, 1);
    this.notifierProvider = !(notifier instanceof DoubleCheck) ? new DoubleCheck<>(notifier) : notifier;
    // Connectivity and external storage stay in locals; only the service provider below receives
    // them.
    Provider connectivity = new ConnectivityProvider(requestQueue);
    Provider connectivityProvider =
        !(connectivity instanceof DoubleCheck) ? new DoubleCheck<>(connectivity) : connectivity;
    ExternalStorageProvider externalStorage =
        new ExternalStorageProvider(dispatcherProvider, databaseProvider, connectivityProvider);
    Provider externalStorageProvider =
        (Object) externalStorage instanceof DoubleCheck ? externalStorage : new DoubleCheck<>(externalStorage);
    Provider service =
        new ServiceProvider(
            dispatcherProvider,
            requestQueue,
            repositoryProvider,
            cacheProvider,
            sessionProvider,
            transferProvider,
            notifierProvider,
            externalStorageProvider);
    this.serviceProvider = !(service instanceof DoubleCheck) ? new DoubleCheck<>(service) : service;
    Provider storage = Factories.STORAGE;
    this.storageProvider = !(storage instanceof DoubleCheck) ? new DoubleCheck<>(storage) : storage;
    // The files factory is wrapped and passed only to the extractor provider.
    androidx.fragment.app.r0_2 filesFactory = FilesFactory.INSTANCE;
    Provider filesProvider =
        (Object) filesFactory instanceof DoubleCheck ? filesFactory : new DoubleCheck<>(filesFactory);
    Provider extractor =
        new ExtractorProvider(
            contextProvider,
            dispatcherProvider,
            serviceProvider,
            requestQueue,
            clockProvider,
            storageProvider,
            executorProvider,
            filesProvider);
    if (!(extractor instanceof DoubleCheck))
    {
      extractor = new DoubleCheck<>(extractor);
    }
    DelegateFactory extractorFactory = (DelegateFactory) delegateFactory;
    // A delegate may be set only once; finding one already present stops construction with
    // IllegalStateException.
    if (extractorFactory.delegate != null)
    {
      throw new IllegalStateException();
    }
    // From here the repository, the worker and the engine reach the real extractor provider
    // through the placeholder they hold.
    extractorFactory.delegate = extractor;
    // The worker takes the delegateFactory placeholder field, not the wrapped extractor local.
    Provider worker =
        new WorkerProvider(
            nameProvider,
            delegateFactory,
            clockProvider,
            contextProvider,
            resultProvider,
            executorProvider);
    if (!(worker instanceof DoubleCheck))
    {
      worker = new DoubleCheck<>(worker);
    }
    this.workerProvider = worker;
    // The real queue provider can only be built now, since it needs the worker provider.
    Provider queue = new RequestQueueProvider(contextProvider, preferenceProvider, worker);
    if (!(queue instanceof DoubleCheck))
    {
      queue = new DoubleCheck<>(queue);
    }
    DelegateFactory queueFactory = (DelegateFactory) requestQueue;
    if (queueFactory.delegate != null)
    {
      throw new IllegalStateException();
    }
    // Completes the cycle: dispatcher, repository, transfer, notifier, connectivity, service,
    // extractor and engine all hold this placeholder and now reach the wrapped queue.
    queueFactory.delegate = queue;
    // The lifecycle provider is built from the context alone and, like the logger, is tested
    // through an Object cast.
    androidx.lifecycle.s_2 lifecycle = new androidx.lifecycle.s_2(contextProvider);
    Provider lifecycleFactory;
    if ((Object) lifecycle instanceof DoubleCheck)
    {
      lifecycleFactory = lifecycle;
    }
    else
    {
      lifecycleFactory = new DoubleCheck<>(lifecycle);
    }
    this.lifecycleProvider = lifecycleFactory;
    // The engine takes both placeholders, requestQueue and delegateFactory, and both have their
    // delegates by this point.
    Provider engine =
        new LazyTypeProvider(
            databaseProvider,
            requestQueue,
            delegateFactory,
            lifecycleFactory,
            dispatcherProvider,
            clockProvider,
            storageProvider,
            executorProvider,
            loggerProvider);
    if (!(engine instanceof DoubleCheck))
    {
      engine = new DoubleCheck<>(engine);
    }
    this.engineProvider = engine;
    // the provider built here is not kept
    if ((Object) new ContextSwitchProvider(engine, contextProvider, 1) instanceof DoubleCheck)
    {
    }
  }
}
