/*
 * Declares one method that takes a LiangZhanApplication to inject.
 */
package com.calraria.liang.zhan;

public interface LiangZhanApplication_GeneratedInjector {
  void injectLiangZhanApplication(LiangZhanApplication liangZhanApplication);
}
