/*
 * Declares the one method Hilt uses to inject dependencies into a HistoryFragment.
 */
package com.brarizo.sejasa.customerapp.modules.main.history;

public interface HistoryFragment_GeneratedInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
