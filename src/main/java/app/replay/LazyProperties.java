/*
 * Static holders, each built by MathUtils.lazy from one ReflectiveLookup or LazyValue member,
 * giving the replay code shared access points. Static initialization runs top to bottom when the
 * class is first used, so every holder exists before any of these fields can be read.
 */
package app.replay;

import core.Callback2;
import core.LazyThreadSafetyMode;
import helpers.MathUtils;

public abstract class LazyProperties {
    /**
     * Unlike the others, this holder is built with lazyWithMode and PUBLICATION and is typed as
     * Object, so readers must cast it before use.
     */
    public static final Object lazyRoot = MathUtils.lazyWithMode(LazyThreadSafetyMode.PUBLICATION, ReflectiveLookup.composeViewAvailable);
    public static final Callback2 lazyConfig = MathUtils.lazy(ReflectiveLookup.composeViewClass);
    public static final Callback2 lazyScope = MathUtils.lazy(ReflectiveLookup.getRootMethod);
    public static final Callback2 lazyFlow = MathUtils.lazy(ReflectiveLookup.layoutNodeClass);
    public static final Callback2 lazyState = MathUtils.lazy(ReflectiveLookup.canvasClass);
    public static final Callback2 lazyLogger = MathUtils.lazy(ReflectiveLookup.getZSortedChildrenMethod);
    public static final Callback2 lazyClock = MathUtils.lazy(ReflectiveLookup.zSortedChildrenField);
    public static final Callback2 lazyQueue = MathUtils.lazy(ReflectiveLookup.nodeChainClass);
    public static final Callback2 lazyMask = MathUtils.lazy(LazyValue.nodesField);
    public static final Callback2 lazyCache = MathUtils.lazy(ReflectiveLookup.measurePolicyField);
    public static final Callback2 lazyEvents = MathUtils.lazy(LazyValue.headField);
    public static final Callback2 lazyTimer = MathUtils.lazy(LazyValue.currentField);
    public static final Callback2 lazyRecorder = MathUtils.lazy(ReflectiveLookup.childField);
    public static final Callback2 lazyEncoder = MathUtils.lazy(ReflectiveLookup.kindSetField);
    public static final Callback2 lazyTransport = MathUtils.lazy(ReflectiveLookup.nodeFieldB);
    public static final Callback2 lazyFilter = MathUtils.lazy(ReflectiveLookup.backwardsCompatNodeClass);
    public static final Callback2 lazySession = MathUtils.lazy(ReflectiveLookup.elementField);

    static {
        // The holder built here is not stored in any field, so only the side effects of building
        // it remain.
        MathUtils.lazy(LazyValue.outerCoordinatorMethod);
    }

    /**
     * These three are declared after the static block, so they are built only once that block has
     * run.
     */
    public static final Callback2 lazyDispatcher = MathUtils.lazy(LazyValue.classFactory);
    public static final Callback2 lazyScheduler = MathUtils.lazy(LazyValue.drawLayerMethod);
    public static final Callback2 lazyCallbacks = MathUtils.lazy(ReflectiveLookup.getCoordinatorMethod);
}
