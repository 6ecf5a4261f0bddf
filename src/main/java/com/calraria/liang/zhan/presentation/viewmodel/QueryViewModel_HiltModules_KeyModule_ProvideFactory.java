/*
 * Supplies the boolean key-set entry for QueryViewModel through Dagger's Factory interface by
 * delegating to QueryViewModel_HiltModules.KeyModule.provide.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import dagger.internal.Factory;

public final class QueryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QueryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QueryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory has no state, so one shared instance serves every caller, built when create()
   * first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final QueryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QueryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
