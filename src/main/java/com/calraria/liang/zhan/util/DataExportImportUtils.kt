/*
 * Writes contacts, purchase records and sale records into timestamped JSON or CSV files in an
 * "exports" folder under the app's external files directory, and reads JSON backup text back into
 * ExportData through the same Gson instance. Sharing wraps an exported file in a FileProvider
 * content URI and starts a chooser, and helper methods list, delete and size the exported files.
 * Almost every method catches any exception and reports failure as null, false or an empty list
 * instead of throwing, so callers only learn that something failed, not why.
 */
package com.calraria.liang.zhan.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calraria.liang.zhan.data.model.Contact
import com.calraria.liang.zhan.data.model.PurchaseRecord
import com.calraria.liang.zhan.data.model.SaleRecord
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataExportImportUtils {
    
    /**
     * Shared by export and import, so the ExportData property names are the JSON keys in both
     * directions.
     */
    private val gson = Gson()
    /**
     * Used only in file names, which therefore contain no spaces or colons; two exports of the
     * same kind within one second get the same name, and the later one overwrites the earlier.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    
    /**
     * 导出数据到JSON文件
     */
    fun exportDataToJson(
        context: Context,
        contacts: List<Contact>,
        purchaseRecords: List<PurchaseRecord>,
        saleRecords: List<SaleRecord>
    ): File? {
        return try {
            val exportData = ExportData(
                contacts = contacts,
                purchaseRecords = purchaseRecords,
                saleRecords = saleRecords,
                exportTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            )
            
            val jsonString = gson.toJson(exportData)
            val fileName = "liangzhan_backup_${dateFormat.format(Date())}.json"
            
            // 保存到外部存储
            val file = File(context.getExternalFilesDir(null), "exports")
            // The mkdirs result is ignored; if the folder cannot be created, the later write
            // throws and the method returns null.
            if (!file.exists()) {
                file.mkdirs()
            }
            
            val exportFile = File(file, fileName)
            exportFile.writeText(jsonString, Charsets.UTF_8)
            
            exportFile
        } catch (e: Exception) {
            // Null is the only failure signal, whether the failure came from serializing or from
            // writing.
            null
        }
    }
    
    /**
     * 导出数据到CSV文件
     */
    fun exportDataToCsv(
        context: Context,
        contacts: List<Contact>,
        purchaseRecords: List<PurchaseRecord>,
        saleRecords: List<SaleRecord>
    ): File? {
        // Declared outside the try so the catch block can still reach the file it has to delete.
        var exportFile: File? = null
        return try {
            val fileName = "liangzhan_data_${dateFormat.format(Date())}.csv"
            
            val file = File(context.getExternalFilesDir(null), "exports")
            if (!file.exists()) {
                file.mkdirs()
            }
            
            exportFile = File(file, fileName)
            
            // If an append throws, the writer is still closed, and the partially written file is
            // deleted below while null is returned.
            FileWriter(exportFile, Charsets.UTF_8).use { writer ->
                // 写入BOM
                writer.write("\uFEFF")
            
                // 写入联系人数据
                writer.append("=== 联系人信息 ===").append("\n")
                // All three tables share one file, each under its own title row; ids, dates and
                // numbers are written unquoted, and only text fields pass through csvText.
                writer.append("ID,姓名,手机号,创建时间").append("\n")
                contacts.forEach { contact ->
                    writer.append("${contact.id},${csvText(contact.name)},${csvText(contact.phone)},${contact.createdTime}").append("\n")
                }
                // Empty line between sections.
                writer.append("").append("\n")
            
                // 写入回收记录
                writer.append("=== 回收记录 ===").append("\n")
                // Eleven header columns, in the same order as the eleven values written for each
                // record below.
                writer.append("ID,联系人姓名,手机号,回收日期,毛重(斤),皮重(斤),净重(斤),回收单价(元/斤),回收价格(元),备注,创建时间").append("\n")
                purchaseRecords.forEach { record ->
                    writer.append("${record.id},${csvText(record.contactName)},${csvText(record.contactPhone)},${record.purchaseDate},${record.grossWeight},${record.tareWeight},${record.netWeight},${record.unitPrice},${record.totalPrice},${csvText(record.remarks)},${record.createdTime}").append("\n")
                }
                writer.append("").append("\n")
            
                // 写入出售记录
                writer.append("=== 出售记录 ===").append("\n")
                // Sale rows have no contact columns, so this table has seven columns instead of
                // eleven.
                writer.append("ID,出售日期,售出单价(元/斤),售出重量(斤),售出价格(元),备注,创建时间").append("\n")
                saleRecords.forEach { record ->
                    writer.append("${record.id},${record.saleDate},${record.unitPrice},${record.weight},${record.totalPrice},${csvText(record.remarks)},${record.createdTime}").append("\n")
                }
            }
            
            exportFile
        } catch (e: Exception) {
            // If the file was never created, exportFile is still null here and nothing is deleted.
            exportFile?.delete()
            null
        }
    }
    
    /**
     * Quotes a text field and doubles its quotes, so commas, quotes and line breaks stay inside
     * one CSV field.
     */
    private fun csvText(value: String) = "\"${value.replace("\"", "\"\"")}\""
    
    /**
     * 从JSON文件导入数据
     */
    fun importDataFromJson(jsonContent: String): ExportData? {
        return try {
            // The TypeToken gives Gson the target class; an empty string makes fromJson return
            // null, while malformed JSON throws and also ends in null.
            val type = object : TypeToken<ExportData>() {}.type
            gson.fromJson(jsonContent, type)
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * 通过邮件分享文件；失败时返回false
     */
    fun sendFileByEmail(context: Context, file: File, subject: String = "粮站数据备份"): Boolean {
        return try {
            // The authority must match a FileProvider declared in the manifest, otherwise this
            // throws and the method returns false.
            val fileUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
            
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                // A generic binary MIME type, so any app that accepts a stream attachment can
                // appear in the chooser.
                type = "application/octet-stream"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, "附件是粮站回收管理系统的数据备份文件，导出时间：${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())}")
                // Without this read grant, the receiving app could not open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            
            val chooserIntent = Intent.createChooser(emailIntent, "发送数据备份")
            // Needed because the context passed in may not be an Activity.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooserIntent)
            // True only means the chooser was started, not that a file was sent.
            true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 分享文件；失败时返回false
     */
    fun shareFile(context: Context, file: File): Boolean {
        return try {
            // Uses the same authority rule as sendFileByEmail.
            val fileUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
            
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/octet-stream"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            
            val chooserIntent = Intent.createChooser(shareIntent, "分享数据文件")
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooserIntent)
            true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 从URI读取文件内容
     */
    fun readFileFromUri(context: Context, uri: Uri): String? {
        return try {
            // If this returns null, the InputStreamReader constructor throws, and the method
            // returns null.
            val inputStream = context.contentResolver.openInputStream(uri)
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            // Closing the reader closes the stream too, also when reading throws.
            reader.use { it.readText() }
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * 获取导出文件列表
     */
    fun getExportFiles(context: Context): List<File> {
        return try {
            val exportDir = File(context.getExternalFilesDir(null), "exports")
            if (exportDir.exists()) {
                // listFiles returns null when the path is not a readable directory, which gives an
                // empty list; the remaining JSON and CSV files are ordered newest first.
                exportDir.listFiles()?.filter { 
                    it.isFile && (it.name.endsWith(".json") || it.name.endsWith(".csv"))
                }?.sortedByDescending { it.lastModified() } ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
    
    /**
     * 删除导出文件
     */
    fun deleteExportFile(file: File): Boolean {
        return try {
            // Returns false both when the file does not exist and when it could not be removed.
            file.delete()
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 获取文件大小字符串
     */
    fun getFileSizeString(file: File): String {
        val size = file.length()
        return when {
            // Integer division truncates each value, so 1536 bytes shows as "1KB" and 1048575
            // bytes as "1023KB".
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> "${size / 1024}KB"
            else -> "${size / (1024 * 1024)}MB"
        }
    }
}
