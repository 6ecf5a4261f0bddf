/*
 * Serves the settings screen. It counts the rows of the three tables and writes a snapshot of all
 * contacts, purchase records and sale records to a JSON or CSV file through DataExportImportUtils.
 * It also lists and deletes those files, and imports a JSON file back by appending rows. Exports
 * read one emission of each DAO flow, then write on the IO dispatcher. Import inserts contacts
 * first so purchase records can be linked to their new contact ids; sale records follow with new
 * ids.
 */
package com.calraria.liang.zhan.data.repository

import android.content.Context
import com.calraria.liang.zhan.data.database.dao.ContactDao
import com.calraria.liang.zhan.data.database.dao.PurchaseRecordDao
import com.calraria.liang.zhan.data.database.dao.SaleRecordDao
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.util.DataExportImportUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Statistics, export, export-file management and import for the settings screen.
 */
@Singleton
class DataManagementRepository @Inject constructor(
    private val contactDao: ContactDao,
    private val purchaseRecordDao: PurchaseRecordDao,
    private val saleRecordDao: SaleRecordDao,
    @ApplicationContext private val context: Context
) {

    // 获取数据统计
    suspend fun getDataStatistics(): DataStatistics = DataStatistics(
        contactCount = contactDao.getContactCount(),
        purchaseRecordCount = purchaseRecordDao.getPurchaseRecordCount(),
        saleRecordCount = saleRecordDao.getSaleRecordCount()
    )

    // 导出全部数据到JSON
    suspend fun exportAllDataToJson(): File? {
        // first() takes the current list of each flow and then stops collecting, so the export is
        // a one-time snapshot rather than a live stream.
        val contacts = contactDao.getAllContacts().first()
        val purchaseRecords = purchaseRecordDao.getAllPurchaseRecords().first()
        val saleRecords = saleRecordDao.getAllSaleRecords().first()
        // File writing runs on the IO dispatcher, and a null result from the utility is passed on
        // to the caller.
        return withContext(Dispatchers.IO) {
            DataExportImportUtils.exportDataToJson(context, contacts, purchaseRecords, saleRecords)
        }
    }

    // 导出全部数据到CSV
    suspend fun exportAllDataToCsv(): File? {
        // Takes the same snapshot as the JSON export, but writes it as CSV.
        val contacts = contactDao.getAllContacts().first()
        val purchaseRecords = purchaseRecordDao.getAllPurchaseRecords().first()
        val saleRecords = saleRecordDao.getAllSaleRecords().first()
        return withContext(Dispatchers.IO) {
            DataExportImportUtils.exportDataToCsv(context, contacts, purchaseRecords, saleRecords)
        }
    }

    // 获取导出文件列表
    fun getExportFiles(): List<File> = DataExportImportUtils.getExportFiles(context)

    // 删除导出文件
    fun deleteExportFile(file: File): Boolean = DataExportImportUtils.deleteExportFile(file)

    /**
     * 从JSON导入数据。Imported rows are added: a contact already stored with the same name and
     * phone is reused, other contacts get new ids, and purchase records are linked to the new
     * contact ids before sales follow. Content that does not parse or holds no data returns false
     * and changes nothing.
     */
    suspend fun importDataFromJson(content: String): Boolean {
        val data = DataExportImportUtils.importDataFromJson(content) ?: return false
        // Gson leaves lists missing from the file as null.
        val contacts = data.contacts.orEmpty()
        val purchaseRecords = data.purchaseRecords.orEmpty()
        val saleRecords = data.saleRecords.orEmpty()
        // An import whose three lists are all empty counts as a failure, and nothing is written.
        if (contacts.isEmpty() && purchaseRecords.isEmpty() && saleRecords.isEmpty()) return false

        return try {
            // Maps each contact id from the file to that contact's id in this database. For
            // example, file id 7 matched to stored id 3 gives 7 → 3.
            val contactIds = mutableMapOf<Long, Long>()
            contacts.forEach { contact ->
                val existing = contactDao.findContactByNameAndPhone(contact.name, contact.phone)
                // Copying with id 0 keeps the file's id out of the insert, and the id that
                // insertContact returns becomes the mapped target. A later file contact with the
                // same file id overwrites the earlier mapping.
                contactIds[contact.id] = existing?.id ?: contactDao.insertContact(contact.copy(id = 0))
            }
            // A record whose contactId is not in the map falls back to a stored contact with its
            // contactName and contactPhone. Failing that, a new contact is built from them and
            // mapped, so later records with the same file id reuse it.
            purchaseRecords.forEach { record ->
                val contactId = contactIds[record.contactId]
                    ?: contactDao.findContactByNameAndPhone(record.contactName, record.contactPhone)?.id
                    ?: contactDao.insertContact(Contact(name = record.contactName, phone = record.contactPhone))
                        .also { contactIds[record.contactId] = it }
                // Only the id, set to 0 for a new row, and the resolved contactId replace the
                // file's values; all other fields are kept.
                purchaseRecordDao.insertPurchaseRecord(record.copy(id = 0, contactId = contactId))
            }
            // Sale records reference no contact, so each is inserted unchanged apart from id 0.
            saleRecords.forEach { record ->
                saleRecordDao.insertSaleRecord(record.copy(id = 0))
            }
            true
        } catch (e: Exception) {
            // Any exception from a DAO call ends the import with false. Rows inserted before that
            // point stay in the database.
            false
        }
    }
}
