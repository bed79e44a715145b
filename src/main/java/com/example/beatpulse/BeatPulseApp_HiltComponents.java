/*
 * Declares the app's Dagger component hierarchy: a singleton root, then activity-retained,
 * activity, fragment, view, view-model, service and view-with-fragment subcomponents, each tied to
 * its scope annotation. Each subcomponent has a Builder extending the matching Hilt builder
 * interface, and parent components expose entry points that hand out those builders. App-specific
 * wiring sits in the implemented interfaces: SingletonC takes BeatPulseApp's injector, ActivityC
 * takes the MainActivity and ShareActivity injectors, and ServiceC takes PlaybackService's.
 */
package com.example.beatpulse;

import com.example.beatpulse.service.PlaybackService_GeneratedInjector;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class BeatPulseApp_HiltComponents {

    /**
     * Root component, one per application under the Singleton scope. Besides BeatPulseApp's
     * injector, it exposes entry points for the ActivityRetainedC and ServiceC builders and for
     * FragmentGetContextFix, so those levels hang directly off the singleton.
     */
    @Component
    @Singleton
    public abstract static class SingletonC implements BeatPulseApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    /**
     * Holds no bindings, and is marked DisableInstallInCheck because it carries no InstallIn
     * annotation.
     */
    @dagger.Module
    @DisableInstallInCheck
    public interface ActivityRetainedCBuilderModule {
    }

    /**
     * Outlives configuration changes of an activity. Its ActivityComponentBuilderEntryPoint is how
     * ActivityC instances get built, and the lifecycle entry point exposes the retained lifecycle.
     */
    @ActivityRetainedScoped
    @Subcomponent
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        /**
         * Builder that callers of ActivityRetainedComponentBuilder use to create this subcomponent
         * from SingletonC.
         */
        @Subcomponent.Builder
        public interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    @dagger.Module
    @DisableInstallInCheck
    public interface ActivityCBuilderModule {
    }

    /**
     * Per-activity component. Implementing the MainActivity and ShareActivity injector interfaces
     * lets their base classes cast generatedComponent() and inject, and its view-model factory
     * entry points back getDefaultViewModelProviderFactory.
     */
    @ActivityScoped
    @Subcomponent
    public abstract static class ActivityC implements MainActivity_GeneratedInjector, ShareActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        public interface Builder extends ActivityComponentBuilder {
        }
    }

    @dagger.Module
    @DisableInstallInCheck
    public interface FragmentCBuilderModule {
    }

    /**
     * Per-fragment component whose ViewWithFragmentComponentBuilderEntryPoint builds
     * ViewWithFragmentC for views inside a fragment.
     */
    @FragmentScoped
    @Subcomponent
    public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        public interface Builder extends FragmentComponentBuilder {
        }
    }

    @dagger.Module
    @DisableInstallInCheck
    public interface ViewCBuilderModule {
    }

    /**
     * View-scoped component built through ActivityC's ViewComponentBuilderEntryPoint, for views
     * not tied to a fragment.
     */
    @ViewScoped
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        public interface Builder extends ViewComponentBuilder {
        }
    }

    @dagger.Module
    @DisableInstallInCheck
    public interface ViewModelCBuilderModule {
    }

    /**
     * Per-view-model component; ViewModelFactoriesEntryPoint supplies the factories that
     * HiltViewModelFactory uses.
     */
    @ViewModelScoped
    @Subcomponent
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        public interface Builder extends ViewModelComponentBuilder {
        }
    }

    @dagger.Module
    @DisableInstallInCheck
    public interface ServiceCBuilderModule {
    }

    /**
     * Per-service component; implementing PlaybackService_GeneratedInjector lets that service be
     * injected from it.
     */
    @ServiceScoped
    @Subcomponent
    public abstract static class ServiceC implements PlaybackService_GeneratedInjector, ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        public interface Builder extends ServiceComponentBuilder {
        }
    }

    @dagger.Module
    @DisableInstallInCheck
    public interface ViewWithFragmentCBuilderModule {
    }

    /**
     * Shares ViewScoped with ViewC but is built from FragmentC, so views created inside a fragment
     * resolve bindings through that fragment.
     */
    @ViewScoped
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        @Subcomponent.Builder
        public interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }
}
