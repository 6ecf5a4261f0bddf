/*
 * Robolectric tests of the data layer against in-memory Room databases. They cover stock and sum
 * arithmetic, date filtering and ordering of sales, reuse of contacts, cascade deletes, a JSON
 * export and import round trip, and ImageUtils with camera photos. Each test builds fresh
 * databases through newDb, which records them so the @After method closes them all. Decimal
 * results are checked with compareTo == 0 and not equals, because BigDecimal equals also compares
 * scale: 39.60 and 39.6 differ under equals.
 */
package com.calraria.liang.zhan.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calraria.liang.zhan.clearFileProviderCache
import com.calraria.liang.zhan.data.database.LiangZhanDatabase
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseImage
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.model.SaleRecord
import com.calraria.liang.zhan.data.repository.ContactRepository
import com.calraria.liang.zhan.data.repository.DataManagementRepository
import com.calraria.liang.zhan.data.repository.SaleRepository
import com.calraria.liang.zhan.util.ImageUtils
import android.net.Uri
import java.io.File
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dbs = mutableListOf<LiangZhanDatabase>()

    /**
     * allowMainThreadQueries lets runBlocking test bodies call DAO methods directly.
     */
    private fun newDb() = Room.inMemoryDatabaseBuilder(context, LiangZhanDatabase::class.java)
        .allowMainThreadQueries().build().also { dbs += it }

    private fun dataRepo(db: LiangZhanDatabase) =
        DataManagementRepository(db.contactDao(), db.purchaseRecordDao(), db.saleRecordDao(), context)

    @After
    fun close() = dbs.forEach { it.close() }

    private fun dec(s: String) = BigDecimal(s)

    /**
     * Gross weight is net + 1 and tare is 1, so gross minus tare always equals the given net.
     */
    private fun purchase(contact: Contact, date: LocalDate, net: String, price: String, total: String) =
        PurchaseRecord(
            contactId = contact.id, contactName = contact.name, contactPhone = contact.phone,
            purchaseDate = date, grossWeight = dec(net).add(dec("1")), tareWeight = dec("1"),
            netWeight = dec(net), unitPrice = dec(price), totalPrice = dec(total), remarks = "r"
        )

    /**
     * totalPrice is set to the weight and unitPrice is fixed, so sale averages can be checked
     * against a known price.
     */
    private fun sale(date: LocalDate, weight: String) =
        SaleRecord(saleDate = date, unitPrice = dec("1.563"), weight = dec(weight), totalPrice = dec(weight))

    @Test
    fun stockIsPurchasesMinusSalesNeverNegativeAndSumsAreExact() = runBlocking {
        val db = newDb()
        val sales = SaleRepository(db.saleRecordDao(), db.purchaseRecordDao())
        val c = ContactRepository(db.contactDao()).getOrCreateContact("张三", "13800000000")
        val day = LocalDate.of(2024, 3, 1)
        // A database without records must report zero stock.
        assertEquals(0, sales.getCurrentStock().signum())
        db.purchaseRecordDao().insertPurchaseRecord(purchase(c, day, "12.5", "2", "25.00"))
        db.purchaseRecordDao().insertPurchaseRecord(purchase(c, day.plusDays(1), "7.3", "2", "14.60"))
        // 12.5 + 7.3 = 19.8 and 25.00 + 14.60 = 39.6, with both days inside the inclusive range.
        assertEquals(0, dec("19.8").compareTo(db.purchaseRecordDao().getTotalWeight()))
        assertEquals(0, dec("39.6").compareTo(db.purchaseRecordDao().getTotalPriceByDateRange(day, day.plusDays(1))))

        // Two sales of 0.1 and 0.2 must sum to exactly 0.3, and stock to 19.8 - 0.3 = 19.5, with
        // no binary floating-point drift.
        sales.insertSaleRecord(sale(day, "0.1"))
        sales.insertSaleRecord(sale(day, "0.2"))
        assertEquals(0, dec("19.5").compareTo(sales.getCurrentStock()))
        // 19.50 equals the stock, so it counts as sufficient, while 19.51 is just over it.
        assertTrue(sales.isStockSufficient(dec("19.50")))
        assertFalse(sales.isStockSufficient(dec("19.51")))
        assertEquals(0, dec("0.3").compareTo(sales.getTotalWeightByDateRange(day, day)))
        // Both sales use unit price 1.563, so the average must come back unrounded as 1.563.
        assertEquals(0, dec("1.563").compareTo(db.saleRecordDao().getAverageUnitPriceByDateRange(day, day)))

        // Selling 25 against 19.5 in stock would give -5.5. The stock must read zero instead, and
        // even 0.01 is no longer sufficient.
        sales.insertSaleRecord(sale(day.plusDays(2), "25"))
        assertEquals(0, sales.getCurrentStock().signum())
        assertFalse(sales.isStockSufficient(dec("0.01")))
    }

    @Test
    fun datesFilterInclusivelyAndOrderNewestFirst() = runBlocking {
        val dao = newDb().saleRecordDao()
        val t = LocalDateTime.of(2024, 3, 9, 10, 0)
        // createdTime at whole minutes and with nanos must still sort in time order.
        dao.insertSaleRecord(sale(LocalDate.of(2024, 3, 9), "1").copy(remarks = "a", createdTime = t))
        // b is only 5 ns after a on the same saleDate, so only nanosecond precision in createdTime
        // can place b ahead of a.
        dao.insertSaleRecord(sale(LocalDate.of(2024, 3, 9), "1").copy(remarks = "b", createdTime = t.plusNanos(5)))
        dao.insertSaleRecord(sale(LocalDate.of(2024, 3, 10), "1").copy(remarks = "c"))
        dao.insertSaleRecord(sale(LocalDate.of(2024, 2, 28), "1").copy(remarks = "d"))
        // The expected order is c, b, a, d: later saleDate first, then later createdTime first
        // within the same day.
        assertEquals(listOf("c", "b", "a", "d"), dao.getAllSaleRecords().first().map { it.remarks })
        // The range runs from 2024-02-29 (a leap day) to 2024-03-10. Both ends are included, so c
        // on the 10th is kept and d on the 28th is dropped.
        val inRange = dao.getSaleRecordsByDateRange(LocalDate.of(2024, 2, 29), LocalDate.of(2024, 3, 10)).first()
        assertEquals(setOf("a", "b", "c"), inRange.map { it.remarks }.toSet())
        // The second record's createdTime must come back with its nanoseconds intact after being
        // stored.
        assertEquals(t.plusNanos(5), dao.getAllSaleRecords().first()[1].createdTime)
    }

    @Test
    fun getOrCreateContactReusesTheSameContact() = runBlocking {
        val db = newDb()
        val repo = ContactRepository(db.contactDao())
        val first = repo.getOrCreateContact("李四", "139")
        assertTrue(first.id > 0)
        // The same name and phone return an equal contact with the same id. Changing only the
        // phone creates a second contact.
        assertEquals(first, repo.getOrCreateContact("李四", "139"))
        val other = repo.getOrCreateContact("李四", "138")
        assertTrue(other.id != first.id)
        assertEquals(2, repo.getAllContacts().first().size)
        // Searching "138" matches only the contact whose phone is 138.
        assertEquals(listOf(other), repo.searchContacts("138").first())
    }

    @Test
    fun deletingContactCascadesToPurchasesAndImages() = runBlocking {
        val db = newDb()
        val repo = ContactRepository(db.contactDao())
        val gone = repo.getOrCreateContact("王五", "1")
        val kept = repo.getOrCreateContact("赵六", "2")
        val day = LocalDate.of(2024, 1, 1)
        val goneId = db.purchaseRecordDao().insertPurchaseRecord(purchase(gone, day, "10", "1", "10"))
        val keptId = db.purchaseRecordDao().insertPurchaseRecord(purchase(kept, day, "10", "1", "10"))
        db.purchaseImageDao().insertImages(listOf(PurchaseImage(purchaseRecordId = goneId, imagePath = "/a"),
            PurchaseImage(purchaseRecordId = keptId, imagePath = "/b")))
        // Deleting a contact must remove its purchase and that purchase's images, and leave the
        // other contact's purchase and image in place.
        db.contactDao().deleteContact(gone)
        assertEquals(listOf(keptId), db.purchaseRecordDao().getAllPurchaseRecords().first().map { it.id })
        assertEquals(0, db.purchaseImageDao().getImageCountByPurchaseRecordId(goneId))
        assertEquals(1, db.purchaseImageDao().getImageCountByPurchaseRecordId(keptId))
    }

    @Test
    fun jsonExportImportsBackIntoEmptyDatabaseAndBadFilesChangeNothing() = runBlocking {
        val source = newDb()
        val c = ContactRepository(source.contactDao()).getOrCreateContact("孙七", "135")
        source.purchaseRecordDao().insertPurchaseRecord(purchase(c, LocalDate.of(2024, 5, 6), "12.5", "1.563", "19.54"))
        source.saleRecordDao().insertSaleRecord(sale(LocalDate.of(2024, 5, 7), "3.25"))
        val file = dataRepo(source).exportAllDataToJson()!!
        assertTrue(dataRepo(source).getExportFiles().contains(file))

        val target = newDb()
        val repo = dataRepo(target)
        // Each bad input must make the import return false, and the target database must stay
        // empty afterwards.
        for (bad in listOf("not json", "{\"contacts\": [", "{}", "")) assertFalse(bad, repo.importDataFromJson(bad))
        assertEquals(0, repo.getDataStatistics().contactCount + repo.getDataStatistics().purchaseRecordCount)

        assertTrue(repo.importDataFromJson(file.readText()))
        val stats = repo.getDataStatistics()
        assertEquals(listOf(1, 1, 1), listOf(stats.contactCount, stats.purchaseRecordCount, stats.saleRecordCount))
        val contact = target.contactDao().getAllContacts().first().single()
        // Imported ids are newly assigned, so the contact is compared after taking over the new
        // id.
        assertEquals(c.copy(id = contact.id), contact)
        val expected = source.purchaseRecordDao().getAllPurchaseRecords().first().single()
        val restored = target.purchaseRecordDao().getAllPurchaseRecords().first().single()
        // The purchase must match except for its new id and a contactId remapped to the imported
        // contact.
        assertEquals(expected.copy(id = restored.id, contactId = contact.id), restored)
        val sale = source.saleRecordDao().getAllSaleRecords().first().single()
        assertEquals(sale, target.saleRecordDao().getAllSaleRecords().first().single().copy(id = sale.id))

        // deleteExportFile must report success and actually remove the file from disk.
        assertTrue(repo.deleteExportFile(file))
        assertFalse(file.exists())
    }

    @Test
    fun cameraPhotoIsCopiedIntoAppStorageAndDeleted() {
        // The FileProvider path cache is cleared first, so the URI resolves against this test's
        // data folder.
        clearFileProviderCache()
        val uri = ImageUtils.createTempImageUri(context)
        assertEquals("com.calraria.liang.zhan.fileprovider", uri.authority)
        // The test writes the photo through cacheDir/camera plus the URI's last path segment,
        // standing in for the camera.
        val shot = File(context.cacheDir, "camera/" + uri.lastPathSegment)
        shot.writeBytes(byteArrayOf(1, 2, 3))
        val path = ImageUtils.saveImageToInternalStorage(context, uri)!!
        // The copy lands in filesDir/images with the same three bytes, and deleteImageFile then
        // removes it.
        assertEquals(File(context.filesDir, "images"), File(path).parentFile)
        assertEquals(listOf<Byte>(1, 2, 3), File(path).readBytes().toList())
        assertTrue(ImageUtils.deleteImageFile(path))
        assertFalse(File(path).exists())
        // A file URI to a missing file cannot be opened, so saveImageToInternalStorage returns
        // null instead of throwing.
        assertEquals(null, ImageUtils.saveImageToInternalStorage(context, Uri.fromFile(File(context.cacheDir, "none.jpg"))))
    }
}
