/*
 * Exposes KeyModule's class-name string as a Dagger Factory. A single shared instance is created
 * lazily through InstanceHolder and returned by every create call.
 */
package com.brarizo.sejasa.customerapp.modules.devmode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DevModeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null. Here the method returns a
    // constant string.
    return Preconditions.checkNotNullFromProvides(DevModeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DevModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevModeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
