/*
 * Supplies the CypherCryptoJS binding by calling provideEncryptionAccessToken on the module
 * instance it was built with. It takes no other inputs.
 */
package com.brarizo.sejasa.customerapp.core.di;

import com.brarizo.sejasa.customerapp.core.utils.encrypt.CypherCryptoJS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncryptionModule_ProvideEncryptionAccessTokenFactory implements Factory<CypherCryptoJS> {
  private final EncryptionModule module;

  public EncryptionModule_ProvideEncryptionAccessTokenFactory(EncryptionModule module) {
    this.module = module;
  }

  @Override
  public CypherCryptoJS get() {
    return provideEncryptionAccessToken(module);
  }

  public static EncryptionModule_ProvideEncryptionAccessTokenFactory create(EncryptionModule module) {
    return new EncryptionModule_ProvideEncryptionAccessTokenFactory(module);
  }

  public static CypherCryptoJS provideEncryptionAccessToken(EncryptionModule instance) {
    // A null from the module method becomes a NullPointerException here instead of being injected.
    // Each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptionAccessToken());
  }
}
