/*
 * Empty final class with no members, so it holds no state or behavior.
 */
package com.calraria.liang.zhan;

public final class LiangZhanApplication_ComponentTreeDeps {
}
