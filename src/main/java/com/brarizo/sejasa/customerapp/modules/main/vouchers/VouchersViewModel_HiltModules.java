/*
 * Registers VouchersViewModel with Hilt through two Dagger modules: one adds its class name to a
 * string set of keys, and the other binds the view model into a ViewModel map under that same
 * name.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VouchersViewModel_HiltModules {
  private VouchersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule exactly; otherwise the key set and the map entry
      // would refer to different names.
      return "com.brarizo.sejasa.customerapp.modules.main.vouchers.VouchersViewModel";
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brarizo.sejasa.customerapp.modules.main.vouchers.VouchersViewModel")
    public abstract ViewModel binds(VouchersViewModel vm);
  }
}
