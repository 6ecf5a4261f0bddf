/*
 * Supplies the boolean key-set entry for SaleViewModel through Dagger's Factory interface by
 * delegating to SaleViewModel_HiltModules.KeyModule.provide.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import dagger.internal.Factory;

public final class SaleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SaleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SaleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory has no state, so one shared instance serves every caller, built when create()
   * first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final SaleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SaleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
