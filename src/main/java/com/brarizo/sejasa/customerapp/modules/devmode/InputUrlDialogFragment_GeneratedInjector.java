package com.brarizo.sejasa.customerapp.modules.devmode;

/**
 * Hilt calls this to inject the members of an InputUrlDialogFragment.
 */
public interface InputUrlDialogFragment_GeneratedInjector {
  void injectInputUrlDialogFragment(InputUrlDialogFragment inputUrlDialogFragment);
}
