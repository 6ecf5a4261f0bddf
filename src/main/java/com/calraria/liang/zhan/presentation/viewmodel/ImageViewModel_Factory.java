/*
 * Creates ImageViewModel instances from a PurchaseRepository and an Android Context. get()
 * resolves both providers and hands them to newInstance, which calls the ImageViewModel
 * constructor. create() wraps the two providers in a new factory.
 */
package com.calraria.liang.zhan.presentation.viewmodel;

import android.content.Context;

import com.calraria.liang.zhan.data.repository.PurchaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageViewModel_Factory implements Factory<ImageViewModel> {
  private final Provider<PurchaseRepository> purchaseRepositoryProvider;

  private final Provider<Context> contextProvider;

  public ImageViewModel_Factory(Provider<PurchaseRepository> purchaseRepositoryProvider,
      Provider<Context> contextProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageViewModel get() {
    // The Context comes from whatever Context binding the graph provides. This factory does not
    // choose which Context the view model gets.
    return newInstance(purchaseRepositoryProvider.get(), contextProvider.get());
  }

  public static ImageViewModel_Factory create(
      Provider<PurchaseRepository> purchaseRepositoryProvider, Provider<Context> contextProvider) {
    return new ImageViewModel_Factory(purchaseRepositoryProvider, contextProvider);
  }

  public static ImageViewModel newInstance(PurchaseRepository purchaseRepository, Context context) {
    return new ImageViewModel(purchaseRepository, context);
  }
}
