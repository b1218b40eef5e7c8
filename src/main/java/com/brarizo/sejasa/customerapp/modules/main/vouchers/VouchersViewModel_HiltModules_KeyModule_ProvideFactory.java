/*
 * Exposes KeyModule.provide as a stateless Dagger factory for the VouchersViewModel key string,
 * checking the result for null and sharing a single instance.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VouchersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VouchersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, failing at injection
    // time.
    return Preconditions.checkNotNullFromProvides(VouchersViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder defers creating the shared instance until create is first called; class initialisation
   * makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final VouchersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VouchersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
