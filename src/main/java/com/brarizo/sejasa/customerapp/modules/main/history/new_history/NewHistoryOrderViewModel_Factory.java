/*
 * Builds NewHistoryOrderViewModel instances for Dagger from a ReqHistoryUseCase provider. The
 * provider is held by the factory instance, and get builds a new view model on each call.
 * newInstance lets a caller build the view model directly from a use case it already has.
 */
package com.brarizo.sejasa.customerapp.modules.main.history.new_history;

import com.brarizo.sejasa.customerapp.core.domain.usecase.ReqHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewHistoryOrderViewModel_Factory implements Factory<NewHistoryOrderViewModel> {
  private final Provider<ReqHistoryUseCase> useCaseProvider;

  public NewHistoryOrderViewModel_Factory(Provider<ReqHistoryUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public NewHistoryOrderViewModel get() {
    // The provider is asked on every get call, so each view model receives whatever instance the
    // provider yields, whether that instance is shared or new.
    return newInstance(useCaseProvider.get());
  }

  public static NewHistoryOrderViewModel_Factory create(
      Provider<ReqHistoryUseCase> useCaseProvider) {
    return new NewHistoryOrderViewModel_Factory(useCaseProvider);
  }

  public static NewHistoryOrderViewModel newInstance(ReqHistoryUseCase useCase) {
    return new NewHistoryOrderViewModel(useCase);
  }
}
