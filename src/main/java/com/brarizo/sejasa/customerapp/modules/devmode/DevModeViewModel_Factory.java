/*
 * Supplies DevModeViewModel instances to Dagger. create returns one shared factory, built lazily
 * through the InstanceHolder class. Each get call builds a fresh view model through newInstance,
 * which takes no dependencies.
 */
package com.brarizo.sejasa.customerapp.modules.devmode;

import dagger.internal.Factory;

public final class DevModeViewModel_Factory implements Factory<DevModeViewModel> {
  @Override
  public DevModeViewModel get() {
    return newInstance();
  }

  public static DevModeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DevModeViewModel newInstance() {
    return new DevModeViewModel();
  }

  private static final class InstanceHolder {
    private static final DevModeViewModel_Factory INSTANCE = new DevModeViewModel_Factory();
  }
}
