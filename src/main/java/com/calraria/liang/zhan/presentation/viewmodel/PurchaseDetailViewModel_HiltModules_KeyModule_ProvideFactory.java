/*
 * Turns PurchaseDetailViewModel_HiltModules.KeyModule.provide() into a Factory of Boolean.
 * create() returns one shared instance held in a nested class, and get() gives back the constant
 * true.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import dagger.internal.Factory;

public final class PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PurchaseDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Made once, the first time create() loads InstanceHolder.
     */
    private static final PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
