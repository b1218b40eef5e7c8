/*
 * Declares the method Dagger uses to inject dependencies into a CityChangeDialogFragment.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2.citylist;

public interface CityChangeDialogFragment_GeneratedInjector {
  void injectCityChangeDialogFragment(CityChangeDialogFragment test);
}
