/*
 * Supplies the HMACSignature binding by calling provideEncryptionAuth on the stored module, which
 * is its only input.
 */
package com.brarizo.sejasa.customerapp.core.di;

import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncryptionModule_ProvideEncryptionAuthFactory implements Factory<HMACSignature> {
  private final EncryptionModule module;

  public EncryptionModule_ProvideEncryptionAuthFactory(EncryptionModule module) {
    this.module = module;
  }

  @Override
  public HMACSignature get() {
    return provideEncryptionAuth(module);
  }

  public static EncryptionModule_ProvideEncryptionAuthFactory create(EncryptionModule module) {
    return new EncryptionModule_ProvideEncryptionAuthFactory(module);
  }

  public static HMACSignature provideEncryptionAuth(EncryptionModule instance) {
    // A null result throws at provision time rather than reaching whatever injects it. Nothing is
    // cached between calls.
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptionAuth());
  }
}
