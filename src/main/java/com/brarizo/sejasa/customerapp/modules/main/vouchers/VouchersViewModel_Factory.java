/*
 * Builds VouchersViewModel instances for Dagger, pulling a VoucherUseCase from the stored provider
 * on each get call and passing it to the constructor through newInstance.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers;

import com.brarizo.sejasa.customerapp.core.domain.usecase.VoucherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VouchersViewModel_Factory implements Factory<VouchersViewModel> {
  private final Provider<VoucherUseCase> useCaseProvider;

  public VouchersViewModel_Factory(Provider<VoucherUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public VouchersViewModel get() {
    // The provider is asked again on every call, so whether view models share one use case depends
    // on how VoucherUseCase is scoped.
    return newInstance(useCaseProvider.get());
  }

  public static VouchersViewModel_Factory create(Provider<VoucherUseCase> useCaseProvider) {
    return new VouchersViewModel_Factory(useCaseProvider);
  }

  /**
   * Static path that takes a ready use case and skips the provider.
   */
  public static VouchersViewModel newInstance(VoucherUseCase useCase) {
    return new VouchersViewModel(useCase);
  }
}
