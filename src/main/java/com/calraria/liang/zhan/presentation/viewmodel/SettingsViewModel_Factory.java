/*
 * Builds SettingsViewModel instances for Dagger. Each get() pulls a DataManagementRepository and a
 * Context from the two injected providers and passes both to the constructor.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import android.content.Context;

import com.calraria.liang.zhan.data.repository.DataManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<DataManagementRepository> dataManagementRepositoryProvider;

  /**
   * The Context comes from whatever binding the graph supplies, and this factory does not choose
   * the kind of context.
   */
  private final Provider<Context> contextProvider;

  public SettingsViewModel_Factory(
      Provider<DataManagementRepository> dataManagementRepositoryProvider,
      Provider<Context> contextProvider) {
    this.dataManagementRepositoryProvider = dataManagementRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Both providers are queried on every call, repository first and then context, so each view
    // model receives whatever instances the bindings return at that moment.
    return newInstance(dataManagementRepositoryProvider.get(), contextProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<DataManagementRepository> dataManagementRepositoryProvider,
      Provider<Context> contextProvider) {
    return new SettingsViewModel_Factory(dataManagementRepositoryProvider, contextProvider);
  }

  /**
   * Static path that skips providers, and its argument order must stay repository first and then
   * Context, as the constructor expects.
   */
  public static SettingsViewModel newInstance(DataManagementRepository dataManagementRepository,
      Context context) {
    return new SettingsViewModel(dataManagementRepository, context);
  }
}
