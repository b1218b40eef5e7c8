/*
 * Dagger factory that creates a VoucherInteractor around an ISejasaRepository obtained from its
 * Provider.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase;

import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherInteractor_Factory implements Factory<VoucherInteractor> {
  private final Provider<ISejasaRepository> repositoryProvider;

  public VoucherInteractor_Factory(Provider<ISejasaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VoucherInteractor get() {
    // The repository is fetched at call time and a new VoucherInteractor comes back each time.
    return newInstance(repositoryProvider.get());
  }

  public static VoucherInteractor_Factory create(
      Provider<ISejasaRepository> repositoryProvider) {
    // Equivalent to the constructor and offered as a static method.
    return new VoucherInteractor_Factory(repositoryProvider);
  }

  /**
   * Builds the interactor from an already resolved repository, with no provider involved.
   */
  public static VoucherInteractor newInstance(ISejasaRepository repository) {
    return new VoucherInteractor(repository);
  }
}
