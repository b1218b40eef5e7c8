/*
 * Declares the method Dagger uses to inject dependencies into a ServicesFragment.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1;

public interface ServicesFragment_GeneratedInjector {
  void injectServicesFragment(ServicesFragment test);
}
