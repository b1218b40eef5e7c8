/*
 * Declares the method Dagger uses to inject dependencies into a ProfileFragment.
 */
package com.brarizo.sejasa.customerapp.modules.main.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment test);
}
