/*
 * Declares the method Dagger uses to inject dependencies into a PartnerFragment.
 */
package com.brarizo.sejasa.customerapp.modules.main.partner;

public interface PartnerFragment_GeneratedInjector {
  void injectPartnerFragment(PartnerFragment test);
}
