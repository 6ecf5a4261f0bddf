/*
 * Declares one method that takes a MainActivity to inject.
 */
package com.calraria.liang.zhan;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
