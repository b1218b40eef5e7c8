/*
 * Declares the method Dagger uses to inject dependencies into a NewVoucherFragment.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.v2;

public interface NewVoucherFragment_GeneratedInjector {
  void injectNewVoucherFragment(NewVoucherFragment test);
}
