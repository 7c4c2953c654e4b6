package app.viewmodel.factory;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.S_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.c0_2;

import callbacks.CreationCallback;

import com.google.common.collect.ImmutableMap;

import app.cast.AppComponentImpl;
import app.cast.ViewModelComponentImpl;
import app.cast.ViewModelLazyHolder;

import app.extras.CopyableExtras;

import factories.ViewModelEntryPoint;
import factories.ViewModelFactoryImpl;

import flow.ViewModelKey;

import holders.ViewModelComponentHolder;

import re.JsonStreamDecoder;

import app.lottie.ProgressiveExtractorProvider;

import providers.InstanceProvider;

import registry.CloseableRegistry;

import app.ui.draw.OnBackInvokedHandler;

import java.io.Closeable;

public final class ViewModelCreator implements c0_2 {
    public final int kind;
    public final Object source;

    /**
     * kind picks the branch in a(), and source must have the type that branch casts to, or a
     * ClassCastException follows.
     */
    public ViewModelCreator(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // androidx.lifecycle.c0_2
    public final a0_2 a(Class cls, CopyableExtras extras) {
        switch (this.kind) {
            // Builds a single view model from the per-activity component holder and the saved
            // state taken from extras.
            case 0: {
                MainThreadGuard mainThreadGuard = new MainThreadGuard();
                ViewModelComponentHolder viewModelComponentHolder = (ViewModelComponentHolder) this.source;
                S_2 savedState = V_2.d(extras);
                ViewModelLazyHolder lazyHolder = new ViewModelLazyHolder((AppComponentImpl) viewModelComponentHolder.first, (ViewModelComponentImpl) viewModelComponentHolder.second, savedState);
                ViewModelLazyHolder viewModelLazyHolder = (ViewModelLazyHolder) (ErrorLog) JsonStreamDecoder.decode(lazyHolder, ErrorLog.class);
                // Providers are keyed by class name, so a class not listed gives a null provider.
                InstanceProvider provider = (InstanceProvider) ImmutableMap.builderWithExpectedSize(22)
                        .put("We.d", viewModelLazyHolder.firstProvider).put("Kf.B", viewModelLazyHolder.secondProvider)
                        .put("O4.i", viewModelLazyHolder.thirdProvider).put("Z4.k", viewModelLazyHolder.fourthProvider)
                        .put("zf.d", viewModelLazyHolder.fifthProvider).put("M4.o1", viewModelLazyHolder.sixthProvider)
                        .put("Xf.t", viewModelLazyHolder.seventhProvider).put("a5.k", viewModelLazyHolder.eighthProvider)
                        .put("af.l", viewModelLazyHolder.ninthProvider).put("Q4.n", viewModelLazyHolder.tenthProvider)
                        .put("P4.o", viewModelLazyHolder.eleventhProvider).put("R4.l", viewModelLazyHolder.twelfthProvider)
                        .put("S4.o", viewModelLazyHolder.thirteenthProvider).put("c5.j", viewModelLazyHolder.fourteenthProvider)
                        .put("d5.j", viewModelLazyHolder.fifteenthProvider).put("T4.k", viewModelLazyHolder.sixteenthProvider)
                        .put("e5.x", viewModelLazyHolder.seventeenthProvider).put("bf.p", viewModelLazyHolder.eighteenthProvider)
                        .put("Xf.I", viewModelLazyHolder.nineteenthProvider).put("Zf.e", viewModelLazyHolder.twentiethProvider)
                        .put("Yf.r", viewModelLazyHolder.twentyFirstProvider).put("ag.z", viewModelLazyHolder.twentySecondProvider)
                        .build().get(cls.getName());
                ViewModelKey viewModelKey = ActivityViewModelFactory.VIEW_MODEL_KEY;
                CreationCallback creationCallback = (CreationCallback) extras.map.get(viewModelKey);
                ((ViewModelLazyHolder) (ErrorLog) JsonStreamDecoder.decode(lazyHolder, ErrorLog.class)).getClass();
                Object obj = ImmutableMap.of().get(cls);
                a0_2 a0_2Var;
                // Without an assisted factory, a creation callback in extras is an error, and so
                // is a missing provider.
                if (obj == null) {
                    if (creationCallback != null) {
                        throw new IllegalStateException("Found creation callback but class " + cls.getName() + " does not have an assisted factory specified in @HiltViewModel.");
                    }
                    if (provider == null) {
                        throw new IllegalStateException("Expected the @HiltViewModel-annotated class " + cls.getName() + " to be available in the multi-binding of @HiltViewModelMap but none was found.");
                    }
                    a0_2Var = (a0_2) provider.get();
                } else {
                    if (provider != null) {
                        throw new AssertionError("Found the @HiltViewModel-annotated class " + cls.getName() + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                    }
                    if (creationCallback == null) {
                        throw new IllegalStateException("Found @HiltViewModel-annotated class " + cls.getName() + " using @AssistedInject but no creation callback was provided in CreationExtras.");
                    }
                    a0_2Var = (a0_2) creationCallback.invoke(obj);
                }
                // Registered with the view model so closing it asserts that it is closed on the
                // main thread.
                Closeable closeable = mainThreadGuard::assertMainThread;
                CloseableRegistry closeableRegistry = a0_2Var.a_4;
                // If the registry is already closed, the closeable runs at once instead of being
                // queued; a null registry means nothing is registered.
                if (closeableRegistry != null) {
                    if (closeableRegistry.closed) {
                        CloseableRegistry.close(closeable);
                    } else {
                        // Adds under the registry lock, so this cannot race with another thread
                        // adding to the same set.
                        synchronized (closeableRegistry.lock) {
                            closeableRegistry.closeables.add(closeable);
                        }
                    }
                }
                return a0_2Var;
            }
            // Any other kind builds a whole factory from the application component rather than a
            // single view model.
            default: {
                ProgressiveExtractorProvider progressiveExtractorProvider = new ProgressiveExtractorProvider(7, false);
                progressiveExtractorProvider.value = extras;
                Context applicationContext = ((OnBackInvokedHandler) this.source).getApplicationContext();
                // Unwrap context wrappers until the Application is reached.
                Context context = applicationContext;
                // Throws when the chain reaches a context that is not a ContextWrapper before
                // reaching an Application.
                while (!(context instanceof Application)) {
                    if (!(context instanceof ContextWrapper)) {
                        throw new IllegalStateException("Could not find an Application in the given context: " + applicationContext);
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // The entry point is looked up on the Application, so the view model component
                // hangs off the app component.
                AppComponentImpl appComponentImpl2 = ((AppComponentImpl) (ViewModelEntryPoint) JsonStreamDecoder.decode((Application) context, ViewModelEntryPoint.class)).root;
                return new ViewModelFactoryImpl(new ViewModelComponentImpl(appComponentImpl2), progressiveExtractorProvider);
            }
        }
    }
}
