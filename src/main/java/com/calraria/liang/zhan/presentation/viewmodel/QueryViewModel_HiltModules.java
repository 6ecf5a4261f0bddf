/*
 * Makes QueryViewModel known to Hilt's ViewModel lookup. The abstract BindsModule binds the
 * injected instance under the QueryViewModel class key, and KeyModule adds that key to the key
 * set.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QueryViewModel_HiltModules {
  private QueryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QueryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(QueryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QueryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
