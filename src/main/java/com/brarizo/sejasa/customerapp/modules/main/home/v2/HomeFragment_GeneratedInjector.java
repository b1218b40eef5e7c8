/*
 * Declares the method Dagger uses to inject dependencies into a HomeFragment.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment test);
}
