/*
 * Builds one fixed graph of providers from two parent components: the first parent supplies
 * context, scope, dispatcher, repository and application, and the second supplies account,
 * tracker, store and client. Each constructor copies those nine inputs into locals, wraps every
 * factory in Providers.scoped and feeds earlier providers into later ones, so repository flows
 * through sharedDependency, derived and switching into playbackComponent and then sessionProvider.
 * The four constructors differ only in the parent types they read and the variantIndex they store,
 * so any wiring change must be repeated in all four.
 */
package app.di;

import ads.ComponentProvider;
import dependency.DependencyFactory;
import app.factory.ComponentFactory;
import factory.SessionProviderFactory;
import app.factory.SwitchingProvider;
import flow.MappedFlow;
import inject.InstanceProvider;
import inject.Provider2;
import inject.Providers;
import app.playback.PlaybackComponentProvider;

/**
 * Scoped providers wired from a pair of parent components. Each constructor builds the same graph
 * from a different pair; {@link #variantIndex} records which constructor was used.
 */
public final class ServiceGraph {
  /**
   * Set to 2, 3, 0 or 1 by the constructors in the order they appear; it is the only record of
   * which parent pair built the graph, which matters because PlayerComponent3 is the first parent
   * in two constructors.
   */
  public final int variantIndex;

  /**
   * componentProvider, derivedDependency and playbackComponent hold the same objects the
   * constructor hands to later factories, so callers and sessionProvider share one wrapper for
   * each.
   */
  public final Provider2 mappedFlow;
  public final Provider2 component;
  public final Provider2 firstDependency;
  public final Provider2 sharedDependency;
  public final Provider2 componentProvider;
  public final Provider2 derivedDependency;
  public final Provider2 playbackComponent;
  public final Provider2 sessionProvider;

  /**
   * Neither parent is stored; only the providers and instances read from them are kept, as locals
   * or inside the factories.
   */
  public ServiceGraph(RootComponent root, LogEntry entry) {
    this.variantIndex = 2;
    InstanceProvider context = root.contextInstance;
    Provider2 scope = root.scopeProvider;
    Provider2 dispatcher = root.dispatcherProvider;
    Provider2 repository = root.repositoryProvider;
    Provider2 account = entry.accountProvider;
    Provider2 tracker = entry.trackerProvider;
    InstanceProvider application = root.applicationInstance;
    Provider2 store = entry.storeProvider;
    Provider2 client = entry.clientProvider;

    // Fields that later factories read are assigned first, because a final field cannot be read in
    // a constructor before it is assigned; reordering these lines would not compile.
    this.mappedFlow = Providers.scoped(new MappedFlow(context, scope, dispatcher));
    this.component = Providers.scoped(new ComponentFactory(scope, repository, account, 14));
    // Two DependencyFactory wrappers over the same repository that differ only in the final
    // argument; both feed componentSource, while sharedDependency alone also feeds derived,
    // switching and playbackSource.
    this.firstDependency = Providers.scoped(new DependencyFactory(repository, 8));
    this.sharedDependency = Providers.scoped(new DependencyFactory(repository, 10));

    // Reads firstDependency and sharedDependency, so it must follow their assignment.
    Provider2 componentSource = Providers.scoped(new ComponentProvider(scope, repository, account, firstDependency, sharedDependency, 1));
    // Built on sharedDependency rather than on repository, so it sits one step further down the
    // same chain.
    Provider2 derived = Providers.scoped(new DependencyFactory(sharedDependency, 18));
    // Kept local; callers reach it only through playbackSource.
    Provider2 switching = Providers.scoped(new SwitchingProvider(sharedDependency, derived, 8));
    // Takes ten inputs, mixing parent providers (client, store, application, dispatcher) with
    // providers built above; sharedDependency arrives both directly and inside derived and
    // switching.
    Provider2 playbackSource = Providers.scoped(new PlaybackComponentProvider(client, repository, store, application, componentSource, component, dispatcher, sharedDependency, derived, switching));
    // Reuses ComponentFactory with tracker where component gets repository and dispatcher where
    // component gets account; it stays local and only sessionProvider consumes it.
    Provider2 tracked = Providers.scoped(new ComponentFactory(scope, tracker, dispatcher, 15));

    // Locals are copied to fields only after every dependent is built; the field and the local
    // refer to the same wrapper.
    this.componentProvider = componentSource;
    this.derivedDependency = derived;
    this.playbackComponent = playbackSource;
    // Built last because it reads mappedFlow, component, componentSource, playbackSource and
    // tracked; account reaches it both directly and through component and componentSource.
    this.sessionProvider = Providers.scoped(new SessionProviderFactory(scope, mappedFlow, component, componentSource, playbackSource, tracked, account, 1));
  }

  /**
   * Same wiring, with PlayerComponent3 for the root-level inputs and ConfigScopeG for account,
   * tracker, store and client.
   */
  public ServiceGraph(PlayerComponent3 player, ConfigScopeG config) {
    this.variantIndex = 3;
    InstanceProvider context = player.contextInstance;
    Provider2 scope = player.scopeProvider;
    Provider2 dispatcher = player.dispatcherProvider;
    Provider2 repository = player.repositoryProvider;
    Provider2 account = config.accountProvider;
    Provider2 tracker = config.trackerProvider;
    InstanceProvider application = player.applicationInstance;
    Provider2 store = config.storeProvider;
    Provider2 client = config.clientProvider;

    this.mappedFlow = Providers.scoped(new MappedFlow(context, scope, dispatcher));
    this.component = Providers.scoped(new ComponentFactory(scope, repository, account, 14));
    this.firstDependency = Providers.scoped(new DependencyFactory(repository, 8));
    this.sharedDependency = Providers.scoped(new DependencyFactory(repository, 10));

    Provider2 componentSource = Providers.scoped(new ComponentProvider(scope, repository, account, firstDependency, sharedDependency, 1));
    Provider2 derived = Providers.scoped(new DependencyFactory(sharedDependency, 18));
    Provider2 switching = Providers.scoped(new SwitchingProvider(sharedDependency, derived, 8));
    Provider2 playbackSource = Providers.scoped(new PlaybackComponentProvider(client, repository, store, application, componentSource, component, dispatcher, sharedDependency, derived, switching));
    Provider2 tracked = Providers.scoped(new ComponentFactory(scope, tracker, dispatcher, 15));

    this.componentProvider = componentSource;
    this.derivedDependency = derived;
    this.playbackComponent = playbackSource;
    this.sessionProvider = Providers.scoped(new SessionProviderFactory(scope, mappedFlow, component, componentSource, playbackSource, tracked, account, 1));
  }

  /**
   * Same wiring, with PlayerComponent2 and AppComponent2 as the two parents.
   */
  public ServiceGraph(PlayerComponent2 player, AppComponent2 app) {
    this.variantIndex = 0;
    InstanceProvider context = player.contextInstance;
    Provider2 scope = player.scopeProvider;
    Provider2 dispatcher = player.dispatcherProvider;
    Provider2 repository = player.repositoryProvider;
    Provider2 account = app.accountProvider;
    Provider2 tracker = app.trackerProvider;
    InstanceProvider application = player.applicationInstance;
    Provider2 store = app.storeProvider;
    Provider2 client = app.clientProvider;

    this.mappedFlow = Providers.scoped(new MappedFlow(context, scope, dispatcher));
    this.component = Providers.scoped(new ComponentFactory(scope, repository, account, 14));
    this.firstDependency = Providers.scoped(new DependencyFactory(repository, 8));
    this.sharedDependency = Providers.scoped(new DependencyFactory(repository, 10));

    Provider2 componentSource = Providers.scoped(new ComponentProvider(scope, repository, account, firstDependency, sharedDependency, 1));
    Provider2 derived = Providers.scoped(new DependencyFactory(sharedDependency, 18));
    Provider2 switching = Providers.scoped(new SwitchingProvider(sharedDependency, derived, 8));
    Provider2 playbackSource = Providers.scoped(new PlaybackComponentProvider(client, repository, store, application, componentSource, component, dispatcher, sharedDependency, derived, switching));
    Provider2 tracked = Providers.scoped(new ComponentFactory(scope, tracker, dispatcher, 15));

    this.componentProvider = componentSource;
    this.derivedDependency = derived;
    this.playbackComponent = playbackSource;
    this.sessionProvider = Providers.scoped(new SessionProviderFactory(scope, mappedFlow, component, componentSource, playbackSource, tracked, account, 1));
  }

  /**
   * Shares its first parent type with the ConfigScopeG constructor, but takes account, tracker,
   * store and client from a PlaybackComponent; variantIndex 1 is what tells the two apart
   * afterwards.
   */
  public ServiceGraph(PlayerComponent3 player, PlaybackComponent playback) {
    this.variantIndex = 1;
    InstanceProvider context = player.contextInstance;
    Provider2 scope = player.scopeProvider;
    Provider2 dispatcher = player.dispatcherProvider;
    Provider2 repository = player.repositoryProvider;
    Provider2 account = playback.accountProvider;
    Provider2 tracker = playback.trackerProvider;
    InstanceProvider application = player.applicationInstance;
    Provider2 store = playback.storeProvider;
    Provider2 client = playback.clientProvider;

    this.mappedFlow = Providers.scoped(new MappedFlow(context, scope, dispatcher));
    this.component = Providers.scoped(new ComponentFactory(scope, repository, account, 14));
    this.firstDependency = Providers.scoped(new DependencyFactory(repository, 8));
    this.sharedDependency = Providers.scoped(new DependencyFactory(repository, 10));

    Provider2 componentSource = Providers.scoped(new ComponentProvider(scope, repository, account, firstDependency, sharedDependency, 1));
    Provider2 derived = Providers.scoped(new DependencyFactory(sharedDependency, 18));
    Provider2 switching = Providers.scoped(new SwitchingProvider(sharedDependency, derived, 8));
    Provider2 playbackSource = Providers.scoped(new PlaybackComponentProvider(client, repository, store, application, componentSource, component, dispatcher, sharedDependency, derived, switching));
    Provider2 tracked = Providers.scoped(new ComponentFactory(scope, tracker, dispatcher, 15));

    this.componentProvider = componentSource;
    this.derivedDependency = derived;
    this.playbackComponent = playbackSource;
    this.sessionProvider = Providers.scoped(new SessionProviderFactory(scope, mappedFlow, component, componentSource, playbackSource, tracked, account, 1));
  }

}
