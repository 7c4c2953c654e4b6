package app.cast;

import com.google.common.collect.ImmutableMap;

import provider.MapFactory;
import provider.Provider2;
import provider.ProviderFactory;

/**
 * Activity scoped providers, each picked by an index into the app level ServiceFactory.
 */
public final class ActivityComponentImpl extends BaseActivityComponent {
    public final AppComponentImpl dependencies;
    public final ViewModelComponentImpl owner;
    public final Provider2 service0;
    public final Provider2 service1;
    public final Provider2 service2;
    public final Provider2 service3;
    public final Provider2 service4;
    public final Provider2 service5;
    public final Provider2 service7;

    public ActivityComponentImpl(AppComponentImpl dependencies, ViewModelComponentImpl owner) {
        this.dependencies = dependencies;
        this.owner = owner;
        // The second ServiceFactory argument, 0 here, sets the kind of factory; the app component
        // uses 1.
        this.service0 = ProviderFactory.create(new ServiceFactory(dependencies, 0, 0));
        this.service1 = ProviderFactory.create(new ServiceFactory(dependencies, 1, 0));
        this.service2 = ProviderFactory.create(new ServiceFactory(dependencies, 2, 0));
        this.service3 = ProviderFactory.create(new ServiceFactory(dependencies, 3, 0));
        this.service4 = ProviderFactory.create(new ServiceFactory(dependencies, 4, 0));
        this.service5 = ProviderFactory.create(new ServiceFactory(dependencies, 5, 0));
        // Index 6 is built but not kept, so no field returns it.
        ProviderFactory.create(new ServiceFactory(dependencies, 6, 0));
        this.service7 = ProviderFactory.create(new ServiceFactory(dependencies, 7, 0));
    }

    public final MapFactory createMapFactory() {
        // The 22 expected entries match the put calls below, so the map does not resize.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(22);
        Boolean boolValue = Boolean.TRUE;
        ImmutableMap map = builder.put("We.d", boolValue)
                .put("Kf.B", boolValue)
                .put("O4.i", boolValue)
                .put("Z4.k", boolValue)
                .put("zf.d", boolValue)
                .put("M4.o1", boolValue)
                .put("Xf.t", boolValue)
                .put("a5.k", boolValue)
                .put("af.l", boolValue)
                .put("Q4.n", boolValue)
                .put("P4.o", boolValue)
                .put("R4.l", boolValue)
                .put("S4.o", boolValue)
                .put("c5.j", boolValue)
                .put("d5.j", boolValue)
                .put("T4.k", boolValue)
                .put("e5.x", boolValue)
                .put("bf.p", boolValue)
                .put("Xf.I", boolValue)
                .put("Zf.e", boolValue)
                .put("Yf.r", boolValue)
                .put("ag.z", boolValue)
                .build();
        // Every key maps to TRUE; the map is used only to test membership.
        return new MapFactory(map);
    }

}
