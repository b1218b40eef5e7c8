/*
 * Declares the one method Hilt uses to inject dependencies into a RegisterActivity.
 */
package com.brarizo.sejasa.customerapp.modules.auth;

public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
