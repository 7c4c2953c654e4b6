/*
 * Queries in-app purchases through methods found by reflection: a static factory getter, a
 * connection starter called with "inapp", a purchase query taking product ids and a list extractor
 * applied to the query result. Each step's result feeds the next, and a null at any step ends the
 * chain with null.
 */
package billing;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import safety.SafeCall;

public final class InAppPurchaseQuery {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static InAppPurchaseQuery instance;

    public final Class factoryClass;
    public final Class serviceClass;
    public final Method getInstanceMethod;
    public final Method startConnectionMethod;
    public final Method queryPurchasesMethod;
    public final Method extractListMethod;

    public InAppPurchaseQuery(Class factoryClass,
                              Class serviceClass,
                              Method getInstanceMethod,
                              Method startConnectionMethod,
                              Method queryPurchasesMethod,
                              Method extractListMethod) {
        this.factoryClass = factoryClass;
        this.serviceClass = serviceClass;
        this.getInstanceMethod = getInstanceMethod;
        this.startConnectionMethod = startConnectionMethod;
        this.queryPurchasesMethod = queryPurchasesMethod;
        this.extractListMethod = extractListMethod;
    }

    /**
     * Returns null when SafeCall disables this instance, when any step yields null, or when a step
     * throws; thrown errors go to SafeCall.report instead of propagating.
     */
    public final Object queryInAppPurchases(ArrayList productIds) {
        Object retVal = null;
        Method method4 = this.queryPurchasesMethod;

        Class serviceClass = this.serviceClass;

        if (SafeCall.isDisabled(this)) return null;

        try {
            // The getter is invoked against the factory class with no receiver; later steps use
            // the service class, with the previous step's result as receiver.
            Object factoryInstance = PainterResourcesKt.invokeMethod(this.factoryClass, this.getInstanceMethod, null);
            if (factoryInstance == null) return null;

            Object connection = PainterResourcesKt.invokeMethod(serviceClass, this.startConnectionMethod, factoryInstance, "inapp");
            if (connection == null) return null;

            Object result = PainterResourcesKt.invokeMethod(serviceClass, method4, connection, productIds);
            if (result == null) return null;

            retVal = PainterResourcesKt.invokeMethod(serviceClass, this.extractListMethod, result);
        } catch (Throwable throwable) {
            SafeCall.report(this, throwable);
        }
        return retVal;
    }
}
