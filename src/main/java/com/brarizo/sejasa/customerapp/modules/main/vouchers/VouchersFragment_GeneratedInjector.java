/*
 * Declares the method Dagger uses to inject dependencies into a VouchersFragment.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers;

public interface VouchersFragment_GeneratedInjector {
  void injectVouchersFragment(VouchersFragment test);
}
