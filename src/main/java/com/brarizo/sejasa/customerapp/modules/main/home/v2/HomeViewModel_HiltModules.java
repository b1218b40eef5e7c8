/*
 * Registers HomeViewModel with Hilt through two Dagger modules: one adds its class name to a
 * string set of keys, the other binds the view model into a ViewModel map under that name.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule character for character, so the key set and the
      // map entry name the same view model.
      return "com.brarizo.sejasa.customerapp.modules.main.home.v2.HomeViewModel";
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brarizo.sejasa.customerapp.modules.main.home.v2.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }
}
