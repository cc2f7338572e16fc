/*
 * Declares the application's injection component tree and how each level reaches the next. Each
 * builder module names a child through its subcomponents attribute and binds the child's Builder
 * to Hilt's matching builder type, and the parent installs that module and exposes the builder
 * through an entry point so Hilt's component managers can create children at runtime. The chain
 * runs from SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and
 * ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. A
 * parent's bindings are visible to all its descendants.
 */
package com.brirolin.appwards.ui.main;

import com.brirolin.appwards.di.DatabaseModule;
import com.brirolin.appwards.di.NetworkModule;
import com.brirolin.appwards.ui.fullscreen.FullScreenActivity_GeneratedInjector;
import com.brirolin.appwards.ui.login.CustomerActivity_GeneratedInjector;
import com.brirolin.appwards.ui.login.DoScanActivity_GeneratedInjector;
import com.brirolin.appwards.ui.login.FailedScanActivity_GeneratedInjector;
import com.brirolin.appwards.ui.login.FailedSearchProfileActivity_GeneratedInjector;
import com.brirolin.appwards.ui.login.FidelityViewModel_HiltModules;
import com.brirolin.appwards.ui.login.InscriptionActivity_GeneratedInjector;
import com.brirolin.appwards.ui.login.LoginActivity_GeneratedInjector;
import com.brirolin.appwards.ui.login.LoginOrInscriptionActivity_GeneratedInjector;
import com.brirolin.appwards.ui.login.LoginOrInscriptionViewModel_HiltModules;
import com.brirolin.appwards.ui.login.SearchProfileActivity_GeneratedInjector;
import com.brirolin.appwards.ui.order.MyOrderActivity_GeneratedInjector;
import com.brirolin.appwards.ui.order.StepperActivity_GeneratedInjector;
import com.brirolin.appwards.ui.order.VariantActivity_GeneratedInjector;
import com.brirolin.appwards.ui.payement.AlmostDoneActivity_GeneratedInjector;
import com.brirolin.appwards.ui.payement.HowPayActivity_GeneratedInjector;
import com.brirolin.appwards.ui.payement.InOrAwayActivity_GeneratedInjector;
import com.brirolin.appwards.ui.payement.InOrAwayViewModel_HiltModules;
import com.brirolin.appwards.ui.payement.PayementSuccessfulActivity_GeneratedInjector;
import com.brirolin.appwards.ui.payement.PaymentViewModel_HiltModules;
import com.brirolin.appwards.ui.payement.PinActivity_GeneratedInjector;
import com.brirolin.appwards.ui.start.BlueScreenActivity_GeneratedInjector;
import com.brirolin.appwards.ui.start.BlueScreenViewModel_HiltModules;
import com.brirolin.appwards.ui.start.CodeActivity_GeneratedInjector;
import com.brirolin.appwards.ui.start.CodeViewModel_HiltModules;
import com.brirolin.appwards.ui.start.TouchOrScanActivity_GeneratedInjector;
import com.brirolin.appwards.ui.start.TouchOrScanViewModel_HiltModules;
import com.brirolin.appwards.ui.user.ClientNameViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the nested components and modules, so the private constructor blocks
 * instantiation.
 */
public final class MyApplication_HiltComponents {
  private MyApplication_HiltComponents() {
  }

  /**
   * Child of FragmentC. It installs no modules, so it sees only the bindings of FragmentC and its
   * ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level child of ActivityC. FragmentEntryPoint exposes the fragment's default
   * view-model factories, and the other entry point hands out the ViewWithFragmentC builder from
   * ViewWithFragmentCBuilderModule.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-level child of ActivityC. Unlike ViewWithFragmentC, it cannot see FragmentC bindings
   * because its parent is the activity component.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-view-model child of ActivityRetainedC. Each BindsModule adds one view model to the map
   * that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint. A new view model needs
   * its BindsModule listed here and its KeyModule listed in ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          BlueScreenViewModel_HiltModules.BindsModule.class,
          ClientNameViewModel_HiltModules.BindsModule.class,
          CodeViewModel_HiltModules.BindsModule.class,
          FidelityViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InOrAwayViewModel_HiltModules.BindsModule.class,
          LoginOrInscriptionViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PaymentViewModel_HiltModules.BindsModule.class,
          TouchOrScanViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One component type serves every listed activity, because it implements each activity's
   * injector interface. That is what lets Hilt_MainActivity cast it to
   * MainActivity_GeneratedInjector. A new injected activity whose injector is missing from this
   * list would fail that cast at runtime with a ClassCastException. The two builder entry points
   * hand out FragmentC and ViewC builders.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements FullScreenActivity_GeneratedInjector, CustomerActivity_GeneratedInjector, DoScanActivity_GeneratedInjector, FailedScanActivity_GeneratedInjector, FailedSearchProfileActivity_GeneratedInjector, InscriptionActivity_GeneratedInjector, LoginActivity_GeneratedInjector, LoginOrInscriptionActivity_GeneratedInjector, SearchProfileActivity_GeneratedInjector, MainActivity_GeneratedInjector, MyOrderActivity_GeneratedInjector, StepperActivity_GeneratedInjector, VariantActivity_GeneratedInjector, AlmostDoneActivity_GeneratedInjector, HowPayActivity_GeneratedInjector, InOrAwayActivity_GeneratedInjector, PayementSuccessfulActivity_GeneratedInjector, PinActivity_GeneratedInjector, BlueScreenActivity_GeneratedInjector, CodeActivity_GeneratedInjector, TouchOrScanActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained-activity component and parent of ActivityC and ViewModelC. The KeyModules add each
   * view model's class-name key to the key set at this level, above ViewModelC, so the set exists
   * before any ViewModelC does. The lifecycle module and entry point expose the retained
   * lifecycle.
   */
  @Subcomponent(
      modules = {
          BlueScreenViewModel_HiltModules.KeyModule.class,
          ClientNameViewModel_HiltModules.KeyModule.class,
          CodeViewModel_HiltModules.KeyModule.class,
          FidelityViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          InOrAwayViewModel_HiltModules.KeyModule.class,
          LoginOrInscriptionViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          PaymentViewModel_HiltModules.KeyModule.class,
          TouchOrScanViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level child of SingletonC with no modules of its own; SingletonC's
   * ServiceComponentBuilderEntryPoint hands out its builder.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, whose bindings reach every other component. It installs the
   * application-context, DatabaseModule and NetworkModule bindings and injects MyApplication. Its
   * two entry points give out the ActivityRetainedC and ServiceC builders.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          DatabaseModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC its child.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC sees retained bindings but none from
   * ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC its child.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ServiceC its child.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
