package com.calraria.liang.zhan

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt application. No Hilt Gradle plugin runs in this build, so there is no generated base class:
 * this class does its part, building the Dagger component and injecting itself.
 */
class LiangZhanApplication : Application(), GeneratedComponentManagerHolder {

    /**
     * The supplier runs only when the component is first requested, so `this` is passed as the
     * application context then, not during construction.
     */
    private val componentManager = ApplicationComponentManager {
        DaggerLiangZhanApplication_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    val component: LiangZhanApplication_HiltComponents.SingletonC
        get() = generatedComponent() as LiangZhanApplication_HiltComponents.SingletonC

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Injection comes before super.onCreate(), so injected fields are already set when the base
     * class runs.
     */
    override fun onCreate() {
        (generatedComponent() as LiangZhanApplication_GeneratedInjector).injectLiangZhanApplication(this)
        super.onCreate()
    }
}
