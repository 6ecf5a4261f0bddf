/*
 * Injects itself from a Dagger activity component derived from the application's component, then
 * sets Compose content: the app's navigation inside a MaterialTheme. Injection runs before
 * super.onCreate. The saved-state holder gets its extras after super.onCreate, and onDestroy
 * clears that holder.
 */
package com.calraria.liang.zhan

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.calraria.liang.zhan.presentation.navigation.LiangZhanNavigation
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt entry point: does what Hilt's generated base activity would do (component from the
 * application's, injection, Hilt's view-model factory), then shows the app's navigation.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    /**
     * The manager is created on first use rather than when the activity is constructed.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory builds the view models Hilt provides, such as those requested through
     * hiltViewModel. Any other view model goes to the default factory passed in as the fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        // When the holder is invalid, it gets this activity's creation extras, so Hilt view models
        // can build their SavedStateHandle from them.
        savedStateHandleHolder = componentManager.savedStateHandleHolder.also {
            if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
        }
        setContent {
            MaterialTheme {
                LiangZhanNavigation(navController = rememberNavController())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the holder once the activity is gone. The field is still null if onCreate never
        // reached the step that sets it.
        savedStateHandleHolder?.clear()
    }
}
