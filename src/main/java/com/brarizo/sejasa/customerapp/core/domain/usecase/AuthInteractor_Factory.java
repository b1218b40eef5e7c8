/*
 * Dagger factory that builds an AuthInteractor from an ISejasaRepository, which it pulls from a
 * Provider.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase;

import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInteractor_Factory implements Factory<AuthInteractor> {
  /**
   * Keeping the Provider and not a repository means the repository is fetched again on each get().
   */
  private final Provider<ISejasaRepository> repositoryProvider;

  public AuthInteractor_Factory(Provider<ISejasaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthInteractor get() {
    // Each call returns a new AuthInteractor, so any sharing depends on the scoping around this
    // factory.
    return newInstance(repositoryProvider.get());
  }

  public static AuthInteractor_Factory create(
      Provider<ISejasaRepository> repositoryProvider) {
    return new AuthInteractor_Factory(repositoryProvider);
  }

  /**
   * Builds an AuthInteractor straight from a repository without any provider.
   */
  public static AuthInteractor newInstance(ISejasaRepository repository) {
    return new AuthInteractor(repository);
  }
}
