// Stand-in for Google Play services' Cast module, which no registry serves: the descriptor by which
// play-services-basement's DynamiteModule finds a module on the app's own class path (a LOCAL module,
// used when Play services offers no remote one), here the Cast framework's module
// (com.google.android.gms.cast.framework.internal.CastDynamiteModuleImpl).
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.cast.framework.dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.cast.framework.dynamite";
    public static final int MODULE_VERSION = 1;
}
