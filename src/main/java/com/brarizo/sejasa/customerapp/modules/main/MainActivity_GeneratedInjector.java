/*
 * Declares the one method Hilt uses to inject dependencies into a MainActivity.
 */
package com.brarizo.sejasa.customerapp.modules.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
