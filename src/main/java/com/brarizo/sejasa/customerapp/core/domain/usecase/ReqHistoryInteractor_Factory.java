/*
 * Dagger factory for ReqHistoryInteractor whose only dependency is an ISejasaRepository reached
 * through a Provider.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase;

import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReqHistoryInteractor_Factory implements Factory<ReqHistoryInteractor> {
  private final Provider<ISejasaRepository> repositoryProvider;

  public ReqHistoryInteractor_Factory(Provider<ISejasaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReqHistoryInteractor get() {
    // A new interactor is made on every call, with the repository resolved at that moment and not
    // when the factory was built.
    return newInstance(repositoryProvider.get());
  }

  public static ReqHistoryInteractor_Factory create(
      Provider<ISejasaRepository> repositoryProvider) {
    // Static creator with the same effect as calling the constructor.
    return new ReqHistoryInteractor_Factory(repositoryProvider);
  }

  /**
   * Lets code that already holds a repository build the interactor without a provider.
   */
  public static ReqHistoryInteractor newInstance(ISejasaRepository repository) {
    return new ReqHistoryInteractor(repository);
  }
}
