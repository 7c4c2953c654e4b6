/*
 * Plugin that wires an event pipeline and a session tracker to a shared config and schedules
 * storage-side work for flushing and per-event validation. pipeline and sessionTracker stay null
 * until init runs. flush and validateEvent do no work inline; each launches a task in the config's
 * scope on the storage dispatcher.
 */
package app.analytics.plugin;

import coroutines.CoroutineLauncher;
import coroutines.TaskDispatcher;
import coroutines.TaskScope;

import flow.SessionTracker;

import model.AnalyticsEvent;

import plugins.BasePlugin;
import plugins.EventPipeline;
import plugins.PipelineCollector;
import plugins.PipelineFlusher;

import sdk.DataSourceFactoryWrapper;

import store.DismissStore;

public final class AnalyticsPlugin extends BasePlugin {
    public EventPipeline pipeline;
    public SessionTracker sessionTracker;

    @Override
    public final void init(DataSourceFactoryWrapper config) {
        // The config is attached first, before the store and the pipeline are given it.
        attach(config);
        DismissStore store = this.store;
        store.owner = config;

        EventPipeline eventPipeline = new EventPipeline(config);
        this.pipeline = eventPipeline;
        // The pipeline is flagged as running before its two loops are launched.
        eventPipeline.running = true;
        DataSourceFactoryWrapper owner = eventPipeline.owner;
        TaskDispatcher storageDispatcher = owner.storageDispatcher;
        PipelineCollector collector = new PipelineCollector(eventPipeline, null);
        TaskScope scope = eventPipeline.scope;
        // Collection runs on the storage dispatcher, while the flusher, launched next in the same
        // pipeline scope, runs on the network dispatcher.
        CoroutineLauncher.launch(scope, storageDispatcher, null, collector, 2);
        PipelineFlusher flusher = new PipelineFlusher(eventPipeline, null);
        CoroutineLauncher.launch(scope, owner.networkDispatcher, null, flusher, 2);

        this.sessionTracker = new SessionTracker(
            config.getAppName(), 
            config, 
            config.getLog(), 
            config.sessionEndpoint, 
            this
        );

        DefaultPlugin defaultPlugin = new DefaultPlugin(0);
        getAppConfig();
        store.add(defaultPlugin);
    }

    @Override
    public final void flush() {
        DataSourceFactoryWrapper owner = getAppConfig();
        DataSourceFactoryWrapper owner1 = getAppConfig();
        FlushTask flushTask = new FlushTask(this, null);
        CoroutineLauncher.launch(owner.scope, owner1.storageDispatcher, null, flushTask, 2);
    }

    @Override
    public final AnalyticsEvent validateEvent(AnalyticsEvent eventMap) {
        // An event needs at least one of userId or deviceId; with both null it is only logged at
        // debug level and no task is launched.
        if (eventMap.userId == null && eventMap.deviceId == null) {
            getAppConfig().getLog().debug("Event is invalid for missing information like userId and deviceId. Dropping event: ".concat(eventMap.describe()));
        } else {
            DataSourceFactoryWrapper owner = getAppConfig();
            DataSourceFactoryWrapper owner1 = getAppConfig();
            ValidateTask validateTask = new ValidateTask(this, eventMap, null);
            CoroutineLauncher.launch(owner.scope, owner1.storageDispatcher, null, validateTask, 2);
        }
        // The same event object is returned on both paths.
        return eventMap;
    }
}
