/*
 * Holds six composable lambdas for SimpleImagePicker as fields of one object, so each is built
 * once when the object initializes and the same instance is reused on every composition. Each
 * comes from composableLambdaInstance with its own integer key and a singleton block.
 */
package com.calraria.liang.zhan.presentation.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by SimpleImagePicker
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$SimpleImagePickerKt` {
    /**
     * Row-scoped entries take RowScope, the Composer and an Int, which matches row-scoped content
     * slots such as a button's content.
     */
    internal val takePhotoButtonContent: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-137297589, false, `ComposableSingletons$SimpleImagePickerKt$1`.INSTANCE).uncheckedCast()
    internal val pickFromGalleryButtonContent: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(648692263, false, `ComposableSingletons$SimpleImagePickerKt$2`.INSTANCE).uncheckedCast()
    /**
     * Unlike the row-scoped entries, this one takes no RowScope and is cast with as, so a block of
     * another arity would throw ClassCastException when the object initializes.
     */
    internal val removeImageIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-679453184, false, `ComposableSingletons$SimpleImagePickerKt$3`.INSTANCE) as Function2<Composer, Int, Unit>
    internal val confirmRemoveButtonContent: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-793857140, false, `ComposableSingletons$SimpleImagePickerKt$4`.INSTANCE).uncheckedCast()
    internal val cancelRemoveButtonContent: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1383425099, false, `ComposableSingletons$SimpleImagePickerKt$5`.INSTANCE).uncheckedCast()
    /**
     * Casts with as like removeImageIcon, fitting a slot with no receiver.
     */
    internal val removeDialogTitle: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2081824154, false, `ComposableSingletons$SimpleImagePickerKt$6`.INSTANCE) as Function2<Composer, Int, Unit>
}
