/*
 * Builds NewVoucherViewModel instances for Dagger, pulling a VoucherUseCase from the stored
 * provider on each get call and handing it to the constructor via newInstance.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.v2;

import com.brarizo.sejasa.customerapp.core.domain.usecase.VoucherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewVoucherViewModel_Factory implements Factory<NewVoucherViewModel> {
  private final Provider<VoucherUseCase> useCaseProvider;

  public NewVoucherViewModel_Factory(Provider<VoucherUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public NewVoucherViewModel get() {
    // The provider is asked again on every call, so whether view models share one use case depends
    // on how VoucherUseCase is scoped.
    return newInstance(useCaseProvider.get());
  }

  public static NewVoucherViewModel_Factory create(Provider<VoucherUseCase> useCaseProvider) {
    return new NewVoucherViewModel_Factory(useCaseProvider);
  }

  /**
   * Static path that takes a ready use case and skips the provider.
   */
  public static NewVoucherViewModel newInstance(VoucherUseCase useCase) {
    return new NewVoucherViewModel(useCase);
  }
}
