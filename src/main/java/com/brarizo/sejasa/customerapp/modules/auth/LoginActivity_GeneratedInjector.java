/*
 * Declares the one method Hilt uses to inject dependencies into a LoginActivity.
 */
package com.brarizo.sejasa.customerapp.modules.auth;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
