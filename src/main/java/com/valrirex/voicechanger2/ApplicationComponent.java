/*
 * Dependency-injection component that builds the notification objects once and hands the same
 * instances to MyApplication and NotificationReceive. Each of the three providers is a
 * SwitchingProvider wrapped in DoubleCheck, so its object is created lazily on the first get and
 * reused after that. The graph resolves at get time: the NotificationScheduler (id 0) needs the
 * PlaybackController (id 1), which needs the Application and the NotificationPreferences (id 2).
 * The builder requires the Hilt application-context module and defaults NotificationModule.
 */
package com.valrirex.voicechanger2;

import com.valrirex.voicechanger2.di.NotificationBuilderProvider;
import com.valrirex.voicechanger2.di.NotificationHandlerProvider;
import com.valrirex.voicechanger2.di.NotificationModule;
import com.valrirex.voicechanger2.di.PlaybackControllerProvider;
import com.valrirex.voicechanger2.notification.NotificationPreferences;
import com.valrirex.voicechanger2.notification.NotificationReceive;
import com.valrirex.voicechanger2.notification.NotificationScheduler;
import com.valrirex.voicechanger2.notification.PlaybackController;
import com.valrirex.voicechanger2.notification.ReceiverMembersInjector;

public final class ApplicationComponent extends InjectorBase {
  private javax.inject.Provider<NotificationScheduler> notificationSchedulerProvider;

  private javax.inject.Provider<NotificationPreferences> notificationFactoryProvider;

  private javax.inject.Provider<PlaybackController> notificationHelperProvider;

  private final NotificationModule applicationModule;

  private final dagger.hilt.android.internal.modules.ApplicationContextModule hiltModule;

  /**
   * Passed to the providers, which read the component's fields only when get is called.
   */
  private final ApplicationComponent self = this;

  private ApplicationComponent(NotificationModule notificationModule,
      dagger.hilt.android.internal.modules.ApplicationContextModule hiltModuleParam) {

    this.applicationModule = notificationModule;
    this.hiltModule = hiltModuleParam;
    // All provider fields are assigned here before any get, since each SwitchingProvider reads
    // them lazily through the component.
    initialize(notificationModule, hiltModuleParam);

  }

  /**
   * Entry point; call setHiltModule before build.
   */
  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NotificationModule notificationModule,
      final dagger.hilt.android.internal.modules.ApplicationContextModule hiltModuleParam) {

    // The order of the three assignments does not matter, because no provider is resolved during
    // initialize.
    this.notificationFactoryProvider =
        dagger.internal.DoubleCheck.provider(new SwitchingProvider<NotificationPreferences>(self, 2));
    this.notificationHelperProvider =
        dagger.internal.DoubleCheck.provider(new SwitchingProvider<PlaybackController>(self, 1));
    this.notificationSchedulerProvider =
        dagger.internal.DoubleCheck.provider(new SwitchingProvider<NotificationScheduler>(self, 0));

  }

  /**
   * Both inject methods take the scheduler and controller from the same DoubleCheck providers, so
   * the application and every receiver share one instance of each.
   */
  @Override
  public void inject(MyApplication object) {
    injectApplicationFields(object);
  }

  @Override
  public void inject(NotificationReceive object) {
    injectReceiverFields(object);
  }

  private MyApplication injectApplicationFields(MyApplication instance) {
    ApplicationFieldSetter.injectNotificationScheduler(instance, notificationSchedulerProvider.get());
    ApplicationFieldSetter.injectNotificationHelper(instance, notificationHelperProvider.get());
    return instance;
  }

  private NotificationReceive injectReceiverFields(NotificationReceive instance) {
    // The scheduler from id 0 fills the receiver's notification handler slot.
    ReceiverMembersInjector.injectNotificationHandler(instance, notificationSchedulerProvider.get());
    ReceiverMembersInjector.injectPlaybackController(instance, notificationHelperProvider.get());
    return instance;
  }

  public static final class ApplicationComponentBuilder {
    private NotificationModule applicationModule;

    private dagger.hilt.android.internal.modules.ApplicationContextModule hiltModule;

    private ApplicationComponentBuilder() {
    }

    public ApplicationComponentBuilder setHiltModule(
        dagger.hilt.android.internal.modules.ApplicationContextModule hiltModuleParam) {
      // A null module throws here rather than at build.
      this.hiltModule = dagger.internal.Preconditions.checkNotNull(hiltModuleParam);
      return this;
    }

    public InjectorBase build() {
      // NotificationModule has no setter, so build always creates one.
      if (applicationModule == null) {
        this.applicationModule = new NotificationModule();
      }
      // Throws IllegalStateException if setHiltModule was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(hiltModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      return new ApplicationComponent(applicationModule, hiltModule);
    }
  }

  /**
   * Creates the one dependency type chosen by id; it is reached only through DoubleCheck, which
   * caches the result.
   */
  private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
    private final ApplicationComponent component;

    private final int id;

    SwitchingProvider(ApplicationComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.valrirex.voicechanger2.notification.NotificationScheduler
        return (T) NotificationHandlerProvider.provideNotificationHandler(component.applicationModule, component.notificationHelperProvider.get());

        case 1: // com.valrirex.voicechanger2.notification.PlaybackController
        return (T) PlaybackControllerProvider.providePlaybackController(component.applicationModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.hiltModule), component.notificationFactoryProvider.get());

        case 2: // com.valrirex.voicechanger2.notification.NotificationPreferences
        return (T) NotificationBuilderProvider.provideNotificationBuilder(component.applicationModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.hiltModule));

        // Only ids 0 to 2 exist; any other id is a wiring error.
        default: throw new AssertionError(id);
      }
    }
  }
}
