/*
 * Builds the app's dependency graph as a tree of Hilt components. A singleton root owns cached
 * shared objects: preferences, visualizer, equalizer and two music repositories. Builders create
 * service, activity-retained, activity, fragment, view and view-model components on demand. Each
 * child keeps a reference to the root and reads its providers, so the service, activities and view
 * models all receive the same instances. Where a builder has a required seed (service, activity,
 * saved-state holder, or handle plus lifecycle), it must be set before build(), or build() throws.
 */
package com.example.beatpulse

import android.app.Activity
import android.app.Service
import android.view.View
import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.example.beatpulse.data.MusicRepository
import com.example.beatpulse.data.OnlineMusicRepository
import com.example.beatpulse.data.PreferencesManager
import com.example.beatpulse.service.EqualizerManager
import com.example.beatpulse.service.Hilt_PlaybackService
import com.example.beatpulse.service.PlaybackService
import com.example.beatpulse.ui.components.player.PlayerViewModel
import com.example.beatpulse.ui.screens.LibraryViewModel
import com.example.beatpulse.ui.screens.StatsViewModel
import com.example.beatpulse.visualizer.AudioVisualizerManager
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DaggerGenerated
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider

@DaggerGenerated
class DaggerBeatPulseApp_HiltComponents_SingletonC {

    /**
     * Declares no members, so nothing here configures or creates a SingletonCImpl.
     */
    class Builder

    /**
     * Root component; contextModule supplies the application Context to every binding below that
     * takes one.
     */
    class SingletonCImpl(
        val contextModule: ApplicationContextModule,
    ) : BeatPulseApp_HiltComponents.SingletonC() {

        /**
         * DoubleCheck caches the value, so the first get() runs SwitchingProvider case 1 and every
         * later get() returns that same PreferencesManager; cases 0 and 3 read it through this
         * field.
         */
        val preferencesManagerProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider<Any>(this, 1))

        /**
         * Case 0 asks preferencesManagerProvider first, so getting the visualizer also creates the
         * preferences object if it does not exist yet.
         */
        val audioVisualizerManagerProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider<Any>(this, 0))

        val musicRepositoryProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider<Any>(this, 2))

        val equalizerManagerProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider<Any>(this, 3))

        val onlineMusicRepositoryProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider<Any>(this, 4))

        /**
         * Each call returns a fresh builder, but it carries this root, so every service component
         * shares the root's cached objects.
         */
        override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceCBuilder(this.self)

        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedCBuilder(this.self)

        /**
         * Empty set: no entries are contributed here.
         */
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = ImmutableSet.of()

        /**
         * Alias of this, handed to child builders by the two builder methods above.
         */
        val self: SingletonCImpl = this

        // Creates the singleton binding selected by id.
        class SwitchingProvider<T : Any>(
            val singletonCImpl: SingletonCImpl,
            val id: Int,
        ) : Provider<T> {

            /**
             * The id picks the object; for example, id 3 gets PreferencesManager through its
             * cached provider, then constructs EqualizerManager with it. The cast to T is
             * unchecked, so each id must be paired with the field expecting that type; an id
             * outside 0..4 throws AssertionError carrying the id.
             */
            override fun get(): T = when (id) {
                0 -> AudioVisualizerManager(singletonCImpl.preferencesManagerProvider.get() as PreferencesManager) as T
                // Obtained from PreferencesManager.getInstance rather than a constructor;
                // checkNotNullFromProvides throws if that returns null.
                1 -> Preconditions.checkNotNullFromProvides(PreferencesManager.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule))) as T
                2 -> MusicRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule)) as T
                3 -> EqualizerManager(singletonCImpl.preferencesManagerProvider.get() as PreferencesManager) as T
                4 -> OnlineMusicRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule)) as T
                else -> throw AssertionError(id)
            }
        }
    }

    /**
     * Holds no objects of its own; everything it injects comes from the root's cached providers.
     */
    class ServiceCImpl(
        val singletonCImpl: SingletonCImpl,
    ) : BeatPulseApp_HiltComponents.ServiceC() {

        /**
         * Fills the service's three fields; injecting a second service instance hands it the same
         * three objects.
         */
        override fun inject(service: PlaybackService) {
            service.equalizerManager = singletonCImpl.equalizerManagerProvider.get() as EqualizerManager
            service.audioVisualizerManager = singletonCImpl.audioVisualizerManagerProvider.get() as AudioVisualizerManager
            service.onlineMusicRepository = singletonCImpl.onlineMusicRepositoryProvider.get() as OnlineMusicRepository
        }
    }

    class ViewCImpl : BeatPulseApp_HiltComponents.ViewC()

    /**
     * The three lateinit providers are assigned only in ViewModelCBuilder.build(); reading
     * getHiltViewModelMap before that throws UninitializedPropertyAccessException.
     */
    class ViewModelCImpl : BeatPulseApp_HiltComponents.ViewModelC() {

        lateinit var libraryViewModelProvider: Provider<Any>

        lateinit var playerViewModelProvider: Provider<Any>

        lateinit var statsViewModelProvider: Provider<Any>

        /**
         * Keys are the fully qualified class names of the three view models, wrapped so the map
         * can be looked up by Class.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
            LazyClassKeyMap.of(ImmutableMap.of("com.example.beatpulse.ui.screens.LibraryViewModel", libraryViewModelProvider, "com.example.beatpulse.ui.components.player.PlayerViewModel", playerViewModelProvider, "com.example.beatpulse.ui.screens.StatsViewModel", statsViewModelProvider) as Map<String, javax.inject.Provider<ViewModel>>)

        /**
         * No view model here is created with assisted arguments, so this map is empty.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of<Class<*>, Any>()

        // Creates the view model selected by id.
        class SwitchingProvider<T : Any>(
            val singletonCImpl: SingletonCImpl,
            val id: Int,
        ) : Provider<T> {

            // Unlike the root's providers, these are not cached: each get() builds a new view
            // model, while the repositories and managers passed in are the shared root instances.
            // For example, id 1 builds PlayerViewModel from the Context, MusicRepository and
            // AudioVisualizerManager.
            override fun get(): T = when (id) {
                0 -> LibraryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule), singletonCImpl.musicRepositoryProvider.get() as MusicRepository, singletonCImpl.onlineMusicRepositoryProvider.get() as OnlineMusicRepository, singletonCImpl.preferencesManagerProvider.get() as PreferencesManager) as T
                1 -> PlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule), singletonCImpl.musicRepositoryProvider.get() as MusicRepository, singletonCImpl.audioVisualizerManagerProvider.get() as AudioVisualizerManager) as T
                2 -> StatsViewModel(singletonCImpl.musicRepositoryProvider.get() as MusicRepository) as T
                else -> throw AssertionError(id)
            }
        }
    }

    /**
     * Activity-level component; it reaches shared objects through singletonCImpl and passes both
     * parents to its child builders.
     */
    class ActivityCImpl(
        val singletonCImpl: SingletonCImpl,
        val activityRetainedCImpl: ActivityRetainedCImpl,
    ) : BeatPulseApp_HiltComponents.ActivityC() {

        /**
         * A new builder per call, so each view-model component gets its own fresh providers.
         */
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(singletonCImpl,
            activityRetainedCImpl)

        override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentCBuilder(singletonCImpl, activityRetainedCImpl)

        override fun viewComponentBuilder(): ViewComponentBuilder = ViewCBuilder()

        /**
         * Only musicRepository is assigned to the activity, taken from the root's cached provider.
         */
        override fun inject(activity: ShareActivity) {
            singletonCImpl.onlineMusicRepositoryProvider.get() as OnlineMusicRepository
            activity.musicRepository = singletonCImpl.musicRepositoryProvider.get() as MusicRepository
        }

        /**
         * Combines the key set below with a fresh ViewModelCBuilder, from which the factory builds
         * view-model components.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), ViewModelCBuilder(singletonCImpl,
                activityRetainedCImpl))

        /**
         * Lists the same three class names as getHiltViewModelMap, each mapped to true.
         */
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = LazyClassKeyMap.of(ImmutableMap.of("com.example.beatpulse.ui.screens.LibraryViewModel", true, "com.example.beatpulse.ui.components.player.PlayerViewModel", true, "com.example.beatpulse.ui.screens.StatsViewModel", true))

        /**
         * All four fields come from the root, so MainActivity shares these objects with
         * PlaybackService and the view models.
         */
        override fun injectMainActivity(activity: MainActivity) {
            activity.audioVisualizerManager = singletonCImpl.audioVisualizerManagerProvider.get() as AudioVisualizerManager
            activity.preferencesManager = singletonCImpl.preferencesManagerProvider.get() as PreferencesManager
            activity.musicRepository = singletonCImpl.musicRepositoryProvider.get() as MusicRepository
            activity.equalizerManager = singletonCImpl.equalizerManagerProvider.get() as EqualizerManager
        }
    }

    /**
     * Fragment-level component built from the same root and retained component as its activity.
     */
    class FragmentCImpl(
        val singletonCImpl: SingletonCImpl,
        val activityRetainedCImpl: ActivityRetainedCImpl,
    ) : BeatPulseApp_HiltComponents.FragmentC() {

        /**
         * Builds a temporary ActivityCImpl from the same parents, so fragments get the same
         * view-model keys and builder as their activity.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ActivityCImpl(singletonCImpl, activityRetainedCImpl).getHiltInternalFactoryFactory()

        override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder = ViewWithFragmentCBuilder()
    }

    class ViewWithFragmentCImpl : BeatPulseApp_HiltComponents.ViewWithFragmentC()

    /**
     * Lives across configuration changes and owns one retained lifecycle.
     */
    class ActivityRetainedCImpl(
        val singletonCImpl: SingletonCImpl,
    ) : BeatPulseApp_HiltComponents.ActivityRetainedC() {

        /**
         * Cached per instance: each ActivityRetainedCImpl creates its RetainedLifecycleImpl on
         * first request and reuses it afterwards.
         */
        val retainedLifecycleImplProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider<Any>())

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycleImplProvider.get() as ActivityRetainedLifecycle

        override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityCBuilder(singletonCImpl,
            self)

        val self: ActivityRetainedCImpl = this

        /**
         * Has a single binding, so it needs no id.
         */
        class SwitchingProvider<T : Any> : Provider<T> {

            override fun get(): T = RetainedLifecycleImpl() as T
        }
    }

    /**
     * The service is stored only for the requirement check; ServiceCImpl is built from the root
     * alone.
     */
    class ServiceCBuilder(
        val singletonCImpl: SingletonCImpl,
    ) : BeatPulseApp_HiltComponents.ServiceC.Builder {

        var service: Service? = null

        /**
         * Throws if service() was not called first.
         */
        override fun build(): ServiceComponent {
            Preconditions.checkBuilderRequirement(service, Service::class.java)
            return ServiceCImpl(singletonCImpl)
        }

        override fun service(service: Service): ServiceComponentBuilder {
            this.service = service
            return this
        }
    }

    /**
     * The view passed in is ignored, and build() has no requirement to check.
     */
    class ViewCBuilder() : BeatPulseApp_HiltComponents.ViewC.Builder {
        override fun view(view: View): ViewComponentBuilder = this
        override fun build(): ViewComponent = ViewCImpl()
    }

    class ViewModelCBuilder(
        val singletonCImpl: SingletonCImpl,
        activityRetainedCImpl: ActivityRetainedCImpl,
    ) : BeatPulseApp_HiltComponents.ViewModelC.Builder {

        var savedStateHandle: SavedStateHandle? = null

        var viewModelLifecycle: ViewModelLifecycle? = null

        /**
         * Both savedStateHandle and viewModelLifecycle must be set first. The three providers get
         * ids 0, 1 and 2, matching the branches in ViewModelCImpl.SwitchingProvider.get; changing
         * one side without the other builds the wrong view model.
         */
        override fun build(): ViewModelComponent {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
            val impl = ViewModelCImpl()
            impl.libraryViewModelProvider = ViewModelCImpl.SwitchingProvider<Any>(singletonCImpl, 0)
            impl.playerViewModelProvider = ViewModelCImpl.SwitchingProvider<Any>(singletonCImpl, 1)
            impl.statsViewModelProvider = ViewModelCImpl.SwitchingProvider<Any>(singletonCImpl, 2)
            return impl
        }

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            this.savedStateHandle = handle
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
            this.viewModelLifecycle = viewModelLifecycle
            return this
        }
    }

    class ViewWithFragmentCBuilder() : BeatPulseApp_HiltComponents.ViewWithFragmentC.Builder {
        override fun view(view: View): ViewWithFragmentComponentBuilder = this
        override fun build(): ViewWithFragmentComponent = ViewWithFragmentCImpl()
    }

    class FragmentCBuilder(
        val singletonCImpl: SingletonCImpl,
        val activityRetainedCImpl: ActivityRetainedCImpl,
    ) : BeatPulseApp_HiltComponents.FragmentC.Builder {
        /**
         * The fragment is ignored, and build() has no requirement to check.
         */
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = FragmentCImpl(singletonCImpl, activityRetainedCImpl)
    }

    class ActivityCBuilder(
        val singletonCImpl: SingletonCImpl,
        val activityRetainedCImpl: ActivityRetainedCImpl,
    ) : BeatPulseApp_HiltComponents.ActivityC.Builder {

        var activity: Activity? = null

        /**
         * Throws unless activity() was called first.
         */
        override fun build(): ActivityComponent {
            Preconditions.checkBuilderRequirement(activity, Activity::class.java)
            return ActivityCImpl(singletonCImpl, activityRetainedCImpl)
        }

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            return this
        }
    }

    class ActivityRetainedCBuilder(
        val singletonCImpl: SingletonCImpl,
    ) : BeatPulseApp_HiltComponents.ActivityRetainedC.Builder {

        var savedStateHandleHolder: SavedStateHandleHolder? = null

        /**
         * Throws unless savedStateHandleHolder() was called first; the holder is not passed to the
         * new component.
         */
        override fun build(): ActivityRetainedComponent {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
            return ActivityRetainedCImpl(singletonCImpl)
        }

        override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder):
            ActivityRetainedComponentBuilder {
            this.savedStateHandleHolder = savedStateHandleHolder
            return this
        }
    }
}
