/*
 * Registers NewVoucherViewModel with Hilt through two Dagger modules: one adds its class name to a
 * string set of keys, and the other binds the view model into a ViewModel map under that same
 * name.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.v2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewVoucherViewModel_HiltModules {
  private NewVoucherViewModel_HiltModules() {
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
      return "com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.NewVoucherViewModel";
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.NewVoucherViewModel")
    public abstract ViewModel binds(NewVoucherViewModel vm);
  }
}
