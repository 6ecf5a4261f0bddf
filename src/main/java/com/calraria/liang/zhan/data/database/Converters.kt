package com.calraria.liang.zhan.data.database

import androidx.room.TypeConverter
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * LocalDate is stored as ISO text (yyyy-MM-dd) and LocalDateTime as fixed-width text, so BETWEEN
 * and ORDER BY on the text follow the calendar. BigDecimal is stored as an integer count of
 * millionths, so SUM is exact integer arithmetic (12.5 + 7.3 reads back as 19.80, not a float).
 */
class Converters {

    /**
     * ISO dates have a fixed width for four-digit years, so text order matches date order.
     */
    @TypeConverter
    fun fromLocalDate(value: LocalDate?): String? = value?.format(DateTimeFormatter.ISO_LOCAL_DATE)

    @TypeConverter
    fun toLocalDate(value: String?): LocalDate? = value?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }

    @TypeConverter
    fun fromLocalDateTime(value: LocalDateTime?): String? = value?.format(DATE_TIME_FORMAT)

    /**
     * Parsing expects the exact nine-digit fraction. Text written any other way throws
     * DateTimeParseException.
     */
    @TypeConverter
    fun toLocalDateTime(value: String?): LocalDateTime? = value?.let { LocalDateTime.parse(it, DATE_TIME_FORMAT) }

    /**
     * Six decimals, rounded half up: 1.2345675 is stored as 1234568. A value whose millionths
     * exceed the Long range loses its high bits in toLong().
     */
    @TypeConverter
    fun fromBigDecimal(value: BigDecimal?): Long? =
        value?.setScale(SCALE, RoundingMode.HALF_UP)?.unscaledValue()?.toLong()

    /**
     * Trailing zeros are dropped, but at least two decimals are kept, as the amounts use.
     */
    @TypeConverter
    fun toBigDecimal(value: Long?): BigDecimal? = value?.let {
        // 19800000 becomes 19.8 after stripping, then 19.80. 1234568 stays 1.234568.
        val decimal = BigDecimal.valueOf(it, SCALE).stripTrailingZeros()
        if (decimal.scale() < MIN_SCALE) decimal.setScale(MIN_SCALE) else decimal
    }

    private companion object {
        const val SCALE = 6
        const val MIN_SCALE = 2
        /**
         * Nine fraction digits keep every value the same width, so text order equals time order.
         */
        val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSSSSSSSS")
    }
}
