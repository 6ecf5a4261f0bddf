/*
 * Room data access for images tied to a purchase record. Reads per record return a Flow ordered
 * oldest first by createdTime and re-emit on table changes. Writes and counts are one-shot suspend
 * calls. Rows also go away when their parent record is deleted, through the entity's cascade.
 */
package com.calraria.liang.zhan.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calraria.liang.zhan.data.model.PurchaseImage
import kotlinx.coroutines.flow.Flow

@Dao
interface PurchaseImageDao {
    @Query("SELECT * FROM purchase_images WHERE purchaseRecordId = :purchaseRecordId ORDER BY createdTime ASC")
    fun getImagesByPurchaseRecordId(purchaseRecordId: Long): Flow<List<PurchaseImage>>

    @Query("SELECT * FROM purchase_images WHERE id = :id")
    suspend fun getImageById(id: Long): PurchaseImage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertImage(image: PurchaseImage): Long

    /**
     * Inserts all images in one call and returns their row ids in the same order as the input
     * list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertImages(images: List<PurchaseImage>): List<Long>

    @Update
    suspend fun updateImage(image: PurchaseImage)

    @Delete
    suspend fun deleteImage(image: PurchaseImage)

    @Query("DELETE FROM purchase_images WHERE id = :id")
    suspend fun deleteImageById(id: Long)

    @Query("DELETE FROM purchase_images WHERE purchaseRecordId = :purchaseRecordId")
    suspend fun deleteImagesByPurchaseRecordId(purchaseRecordId: Long)

    @Query("SELECT COUNT(*) FROM purchase_images WHERE purchaseRecordId = :purchaseRecordId")
    suspend fun getImageCountByPurchaseRecordId(purchaseRecordId: Long): Int
}
