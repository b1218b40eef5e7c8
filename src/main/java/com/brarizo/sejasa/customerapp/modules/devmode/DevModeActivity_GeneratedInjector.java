/*
 * Declares the one method Hilt uses to inject dependencies into a DevModeActivity.
 */
package com.brarizo.sejasa.customerapp.modules.devmode;

public interface DevModeActivity_GeneratedInjector {
  void injectDevModeActivity(DevModeActivity devModeActivity);
}
