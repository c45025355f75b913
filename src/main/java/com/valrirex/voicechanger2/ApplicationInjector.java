/*
 * Declares field injection for MyApplication; ApplicationComponent implements it via InjectorBase.
 */
package com.valrirex.voicechanger2;

public interface ApplicationInjector {
  void inject(MyApplication application);
}
