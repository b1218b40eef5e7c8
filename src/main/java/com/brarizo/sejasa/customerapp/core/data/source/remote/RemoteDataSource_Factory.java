/*
 * Builds RemoteDataSource objects for the Dagger graph. It holds three providers, and each get()
 * takes one value from every provider and passes the three results to the RemoteDataSource
 * constructor in a fixed order.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote;

import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiService;
import com.brarizo.sejasa.customerapp.core.utils.encrypt.CypherCryptoJS;
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HMACSignature> authEncryptionProvider;

  private final Provider<CypherCryptoJS> accessTokenEncryptionProvider;

  public RemoteDataSource_Factory(Provider<ApiService> apiServiceProvider,
      Provider<HMACSignature> authEncryptionProvider,
      Provider<CypherCryptoJS> accessTokenEncryptionProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authEncryptionProvider = authEncryptionProvider;
    this.accessTokenEncryptionProvider = accessTokenEncryptionProvider;
  }

  @Override
  public RemoteDataSource get() {
    // Every call reads all three providers again, and this class caches nothing. Whether instances
    // are shared between RemoteDataSource objects depends on the providers passed in.
    return newInstance(apiServiceProvider.get(), authEncryptionProvider.get(), accessTokenEncryptionProvider.get());
  }

  public static RemoteDataSource_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<HMACSignature> authEncryptionProvider,
      Provider<CypherCryptoJS> accessTokenEncryptionProvider) {
    return new RemoteDataSource_Factory(apiServiceProvider, authEncryptionProvider, accessTokenEncryptionProvider);
  }

  /**
   * Static path that bypasses the providers. Arguments go straight to the constructor in the same
   * order that get() uses.
   */
  public static RemoteDataSource newInstance(ApiService apiService, HMACSignature authEncryption,
      CypherCryptoJS accessTokenEncryption) {
    return new RemoteDataSource(apiService, authEncryption, accessTokenEncryption);
  }
}
