/*
 * Dagger factory producing SejasaInteractor instances from an ISejasaRepository supplied lazily by
 * a Provider.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase;

import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SejasaInteractor_Factory implements Factory<SejasaInteractor> {
  private final Provider<ISejasaRepository> repositoryProvider;

  public SejasaInteractor_Factory(Provider<ISejasaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SejasaInteractor get() {
    // No caching happens here, so each get() asks the provider for a repository and wraps it in a
    // fresh interactor.
    return newInstance(repositoryProvider.get());
  }

  public static SejasaInteractor_Factory create(
      Provider<ISejasaRepository> repositoryProvider) {
    // Static helper that wraps the given provider in a new factory.
    return new SejasaInteractor_Factory(repositoryProvider);
  }

  /**
   * Direct construction path that is independent of any Provider.
   */
  public static SejasaInteractor newInstance(ISejasaRepository repository) {
    return new SejasaInteractor(repository);
  }
}
