/*
 * Wraps KeyModule's class-name string in a Dagger Factory. create always returns one instance,
 * built lazily on first use through InstanceHolder.
 */
package com.brarizo.sejasa.customerapp.modules.main.history.new_history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewHistoryOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewHistoryOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null. The module returns a constant, so
    // this check always passes.
    return Preconditions.checkNotNullFromProvides(NewHistoryOrderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewHistoryOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewHistoryOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
