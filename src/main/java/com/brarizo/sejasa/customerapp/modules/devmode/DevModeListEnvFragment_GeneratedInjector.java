/*
 * Declares the one method Hilt uses to inject dependencies into a DevModeListEnvFragment.
 */
package com.brarizo.sejasa.customerapp.modules.devmode;

public interface DevModeListEnvFragment_GeneratedInjector {
  void injectDevModeListEnvFragment(DevModeListEnvFragment devModeListEnvFragment);
}
