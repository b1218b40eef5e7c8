/*
 * Declares the method Dagger uses to inject dependencies into a VoucherSearchResultDialog.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.ui;

public interface VoucherSearchResultDialog_GeneratedInjector {
  void injectVoucherSearchResultDialog(VoucherSearchResultDialog test);
}
