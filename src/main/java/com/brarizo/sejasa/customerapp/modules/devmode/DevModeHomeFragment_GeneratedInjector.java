/*
 * Declares the one method Hilt uses to inject dependencies into a DevModeHomeFragment.
 */
package com.brarizo.sejasa.customerapp.modules.devmode;

public interface DevModeHomeFragment_GeneratedInjector {
  void injectDevModeHomeFragment(DevModeHomeFragment devModeHomeFragment);
}
