/*
 * Registers SaleViewModel with Hilt's view-model lookup in two parts keyed by the same class.
 * BindsModule exposes the injected instance as a ViewModel, and KeyModule adds that key to the key
 * set.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SaleViewModel_HiltModules {
  private SaleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed, because Binds only aliases SaleViewModel to ViewModel, and the key must
     * match KeyModule's.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SaleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SaleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SaleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a fixed marker, because the key set records which classes are present.
      return true;
    }
  }
}
