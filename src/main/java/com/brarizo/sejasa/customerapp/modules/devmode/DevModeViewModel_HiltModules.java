/*
 * Registers DevModeViewModel with Hilt through two Dagger modules that share one fully qualified
 * class-name string.
 */
package com.brarizo.sejasa.customerapp.modules.devmode;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DevModeViewModel_HiltModules {
  private DevModeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the injected view model into a multibound map of ViewModel under this string key. The
     * key must stay identical to the string KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.brarizo.sejasa.customerapp.modules.devmode.DevModeViewModel")
    public abstract ViewModel binds(DevModeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same class-name string into a multibound set of strings.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.brarizo.sejasa.customerapp.modules.devmode.DevModeViewModel";
    }
  }
}
