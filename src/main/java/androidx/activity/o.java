/*
 * Serves as a shared no-argument factory: each instance carries an integer chosen at construction,
 * and every invoke switches on it to build or look up one value. Results include a reflective
 * handle, a window backend, a route serializer or a composition-local default. Instances keep no
 * other state, so two instances with the same selector behave alike. Several cases catch Throwable
 * and return null, so callers must accept null, while cases 17 and 19 throw instead of returning.
 */
package androidx.activity;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.activity.compose.LocalFullyDrawnReporterOwner;
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.text.AutofillHighlightKt;
import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.runtime.retain.ForgetfulRetainedValuesStore;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.navigation3.ui.LocalNavAnimatedContentScopeKt;
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.window.area.EmptyWindowAreaControllerImpl;
import androidx.window.area.SafeWindowAreaComponentProvider;
import androidx.window.area.WindowAreaController;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.core.BuildConfig;
import androidx.window.core.ConsumerAdapter;
import androidx.window.core.ExtensionsUtil;
import androidx.window.core.VerificationMode;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.SafeWindowLayoutComponentProvider;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi2;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi6;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi9;

import com.example.beatpulse.LibraryRoute;
import com.example.beatpulse.PlayerRoute;
import com.example.beatpulse.UnifiedLibraryRoute;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

import kotlinx.serialization.internal.ObjectSerializer;

/**
 * A Function0 whose behavior is fixed when it is built, by the selector in factoryId. Each case returns
 * its own value, and any selector outside 0 to 28 takes the default branch.
 */
public final class o implements Function0 {
    /**
     * The selector is read on every invoke and cannot change after construction, so one instance
     * always takes the same branch.
     */
    public final int factoryId;

    public o(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Holds the case-0 result, so both the success path and the NoSuchFieldException path
        // return through the same variable.
        ImmLeaksCleaner.Cleaner validCleaner;
        switch (this.factoryId) {
            case 0:
                Lazy lazy = ImmLeaksCleaner.d;
                try {
                    // Case 0 only checks that all three InputMethodManager fields can be found and
                    // made accessible; the Field objects serve as a check and are not kept. The
                    // ValidCleaner is built only after all three lookups succeed. Only
                    // NoSuchFieldException is caught here, so the first missing field switches the
                    // result to the FailedInitialization singleton.
                    Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
                    declaredField3.setAccessible(true);
                    validCleaner = new ImmLeaksCleaner.ValidCleaner();
                    return validCleaner;
                } catch (NoSuchFieldException e) {
                    validCleaner = ImmLeaksCleaner.FailedInitialization.INSTANCE;
                    return validCleaner;
                }
            case 1:
                // Each call produces a new random UUID string, so two calls give different values.
                return UUID.randomUUID().toString();
            case 2:
                return Unit.INSTANCE;
            case 3:
                // Cases 3, 4, 5, 10, 11, 15, 16, 18 and 20 read a static of the related class,
                // which can trigger that class's initialization, and then yield null as their
                // value.
                androidx.compose.runtime.DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal = LocalActivityResultRegistryOwner.a;
                return null;
            case 4:
                int fullyDrawnReporterOwner = LocalFullyDrawnReporterOwner.a;
                return null;
            case 5:
                androidx.compose.runtime.DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal2 = LocalOnBackPressedDispatcherOwner.a;
                return null;
            case 6:
                // nextInt with this bound yields 0 through 2147418111, so adding 65536 gives a
                // result from 65536 up to 2147483647, which is Integer.MAX_VALUE. The sum
                // therefore never overflows and is never below 65536.
                return Integer.valueOf(Random.d.a().nextInt(2147418112) + 65536);
            case 7:
                r_2 stateChangeCallback = TransitionKt.a;
                // A new observer is built on each call, with a fresh r_2(4) callback rather than
                // the instance read just above.
                SnapshotStateObserver snapshotStateObserver = new SnapshotStateObserver(new r_2(4));
                Snapshot.Companion companion = Snapshot.Companion;
                // Field h is assigned from the Snapshot companion call before the observer is
                // returned, so callers receive it with that step already done.
                snapshotStateObserver.h = companion.d(snapshotStateObserver.d);
                return snapshotStateObserver;
            case 8:
                return null;
            case 9:
                androidx.compose.runtime.DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal3 = AutofillHighlightKt.a;
                // Builds a new SolidColor on each call from a fixed packed color int.
                return new SolidColor(ColorKt.Color(1308617531));
            case 10:
                androidx.compose.runtime.StaticProvidableCompositionLocal staticProvidableCompositionLocal2 = BasicText_androidKt.a;
                return null;
            case 11:
                androidx.compose.runtime.DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal4 = TextContextMenuProviderKt.a;
                return null;
            case 12:
                throw null;
            case 13:
                throw null;
            case 14:
                androidx.compose.runtime.StaticProvidableCompositionLocal staticProvidableCompositionLocal3 = LocalRetainedValuesStoreKt.a;
                // Returns the shared singleton, so every call yields the same store instance.
                return ForgetfulRetainedValuesStore.INSTANCE;
            case 15:
                androidx.compose.runtime.StaticProvidableCompositionLocal staticProvidableCompositionLocal4 = CompositionErrorContextKt.a;
                return null;
            case 16:
                androidx.compose.runtime.StaticProvidableCompositionLocal staticProvidableCompositionLocal5 = InspectionTablesKt.a;
                return null;
            case 17:
                androidx.compose.runtime.ProvidableCompositionLocal providableCompositionLocal = LocalLifecycleOwnerKt.a;
                // Cases 17 and 19 never return a value. Invoking them always throws
                // IllegalStateException with the message shown.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 18:
                androidx.compose.runtime.DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal5 = LocalViewModelStoreOwner.a;
                return null;
            case 19:
                int navAnimatedContentScope = LocalNavAnimatedContentScopeKt.a;
                throw new IllegalStateException("Unexpected access to LocalNavAnimatedContentScope. You should only access LocalNavAnimatedContentScope inside a NavEntry passed to NavDisplay.");
            case 20:
                androidx.compose.runtime.DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal6 = LocalNavigationEventDispatcherOwner.a;
                return null;
            case 21:
                // Returns the boxed constant, so no new Boolean is allocated.
                return Boolean.TRUE;
            case 22:
                String[] strArray = FrameworkSQLiteDatabase.e;
                try {
                    // Looks up the non-public getThreadSession method on SQLiteDatabase and makes
                    // it accessible. Any Throwable from the lookup or from setAccessible yields
                    // null, so callers must treat null as "not available on this platform".
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused) {
                    return null;
                }
            case 23:
                try {
                    // Takes the Method held by the lazy value and searches its return type for a
                    // four-argument beginTransaction. Reading getValue may run the lazy
                    // initializer on first use.
                    Method method = (Method) ((Lazy) FrameworkSQLiteDatabase.f).getValue();
                    if (method != null) {
                        Class<?> returnType = method.getReturnType();
                        if (returnType != null) {
                            // The parameter types must match exactly: int,
                            // SQLiteTransactionListener, int, CancellationSignal. If no such
                            // method exists, the thrown NoSuchMethodException is caught below, and
                            // the case yields null.
                            return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                        return null;
                    }
                    return null;
                } catch (Throwable unused2) {
                    return null;
                }
            case 24:
                String str2 = WindowAreaController.a;
                Object windowAreaComponent = null;
                try {
                    // With no class loader, the component stays null, and the check below returns
                    // the empty controller.
                    ClassLoader classLoader = WindowAreaController.Companion.class.getClassLoader();
                    if (classLoader != null) {
                        windowAreaComponent = new SafeWindowAreaComponentProvider(classLoader).a();
                    }
                } catch (Throwable unused3) {
                    // A failed load is logged only when the verification mode is LOG; in every
                    // mode, the failure is otherwise swallowed and the empty controller follows.
                    if (BuildConfig.a == VerificationMode.LOG) {
                        Log.d(WindowAreaController.a, "Failed to load WindowExtensions");
                    }
                }
                // The full controller needs all three conditions: SDK_INT of 30 or above, a loaded
                // component, and an ExtensionsUtil.a() result of at least 3. For example, SDK 33
                // with a result of 2 still gets EmptyWindowAreaControllerImpl.
                if (Build.VERSION.SDK_INT <= 29 || windowAreaComponent == null || ExtensionsUtil.a() < 3) {
                    return new EmptyWindowAreaControllerImpl();
                }
                // A new controller is created on each call with no arguments, so the component
                // loaded above is not passed to it.
                WindowAreaControllerImpl windowAreaControllerImpl = new WindowAreaControllerImpl();
                new HashMap<>();
                return windowAreaControllerImpl;
            case 25:
                WindowInfoTracker.Companion companion2 = WindowInfoTracker.Companion.a;
                try {
                    ClassLoader classLoader2 = WindowInfoTracker.class.getClassLoader();
                    // The provider is built only when a class loader exists. A null loader leads
                    // straight to a null result.
                    SafeWindowLayoutComponentProvider safeWindowLayoutComponentProvider = classLoader2 != null ? new SafeWindowLayoutComponentProvider(classLoader2, new ConsumerAdapter(classLoader2)) : null;
                    if (safeWindowLayoutComponentProvider != null) {
                        WindowLayoutComponent windowLayoutComponent = safeWindowLayoutComponentProvider.a();
                        if (windowLayoutComponent != null) {
                            ConsumerAdapter consumerAdapter = new ConsumerAdapter(classLoader2);
                            // Picks the backend by threshold, checked from highest down: 9 or more
                            // gives Api9, 6 to 8 gives Api6, 2 to 5 gives Api2, and exactly 1
                            // gives Api1. For example, 7 fails the first test and passes the
                            // second, so it gets ExtensionWindowBackendApi6.
                            int extensionVersion = ExtensionsUtil.a();
                            Object extensionWindowBackend;
                            if (extensionVersion >= 9) {
                                extensionWindowBackend = new ExtensionWindowBackendApi9(windowLayoutComponent, consumerAdapter);
                            } else if (extensionVersion >= 6) {
                                extensionWindowBackend = new ExtensionWindowBackendApi6(windowLayoutComponent, consumerAdapter);
                            } else if (extensionVersion >= 2) {
                                extensionWindowBackend = new ExtensionWindowBackendApi2(windowLayoutComponent, consumerAdapter);
                            } else if (extensionVersion == 1) {
                                extensionWindowBackend = new ExtensionWindowBackendApi1(windowLayoutComponent, consumerAdapter);
                            } else {
                                // Values of 0 or below land here. This backend is built without
                                // the layout component or the adapter.
                                extensionWindowBackend = new ExtensionWindowBackendApi0();
                            }
                            return extensionWindowBackend;
                        }
                        return null;
                    }
                    return null;
                } catch (Throwable unused4) {
                    // Any failure while loading the provider, the component or a backend yields
                    // null instead of an exception.
                    return null;
                }
            case 26:
                // Cases 26 to 28 each build a new ObjectSerializer for a route singleton. The
                // serial name is its fully qualified class name, and the serializer carries no
                // class annotations.
                return new ObjectSerializer("com.example.beatpulse.LibraryRoute", LibraryRoute.INSTANCE, new Annotation[0]);
            case 27:
                return new ObjectSerializer("com.example.beatpulse.PlayerRoute", PlayerRoute.INSTANCE, new Annotation[0]);
            case 28:
                return new ObjectSerializer("com.example.beatpulse.UnifiedLibraryRoute", UnifiedLibraryRoute.INSTANCE, new Annotation[0]);
            default:
                // Reached for any selector outside 0 to 28, including negatives. Both arguments
                // are zero, so the result is the text "00:00".
                return String.format("%02d:%02d", Arrays.copyOf(new Object[]{0, 0}, 2));
        }
    }
}
