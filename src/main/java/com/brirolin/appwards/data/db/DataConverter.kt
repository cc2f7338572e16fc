/*
 * Room type converters that turn nested entities and lists into JSON text and back with one Gson
 * instance. Readers rebuild the exact declared type through a TypeToken, so list elements come
 * back as their entity classes rather than Gson's generic maps. Each pair must use matching types,
 * because Room picks a converter by its exact parameter and return types. A pair whose types drift
 * apart leaves the field without a converter.
 */
package com.brirolin.appwards.data.db

import androidx.room.TypeConverter
import com.brirolin.appwards.entities.*
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores nested objects and lists as JSON text. Every method takes null; the list readers that
 * feed non-null fields give an empty list for null.
 */
class DataConverter {

    /**
     * Gson instances are thread-safe, so this single one can serve any thread Room converts on.
     */
    private val gson = Gson()

    /**
     * The reified T keeps the full generic type, such as ArrayList<Steps>, in the anonymous
     * TypeToken subclass; without it Gson would see only ArrayList and fill it with maps. JSON
     * text "null" also yields null, which the callers below handle with ?: where a list is needed.
     */
    private inline fun <reified T> fromJson(json: String?): T? =
        if (json == null) null else gson.fromJson<T>(json, object : TypeToken<T>() {}.type)

    @TypeConverter fun fromPhotoElement(list: ArrayList<PhotoElementEntity>?): String? = list?.let { gson.toJson(it) }
    /**
     * An empty list is written as [] and read back as an empty list. Only a NULL column or JSON
     * null takes the ?: path.
     */
    @TypeConverter fun toPhotoElement(json: String?): ArrayList<PhotoElementEntity> = fromJson(json) ?: ArrayList()

    /**
     * For single objects, null maps to null both ways. Malformed JSON text makes Gson throw
     * JsonSyntaxException rather than return null.
     */
    @TypeConverter fun fromPicture(picture: Picture?): String? = picture?.let { gson.toJson(it) }
    @TypeConverter fun toPicture(json: String?): Picture? = fromJson(json)

    @TypeConverter fun fromSupplyTax(tax: SupplyTax?): String? = tax?.let { gson.toJson(it) }
    @TypeConverter fun toSupplyTax(json: String?): SupplyTax? = fromJson(json)

    @TypeConverter fun fromTax(tax: Tax?): String? = tax?.let { gson.toJson(it) }
    @TypeConverter fun toTax(json: String?): Tax? = fromJson(json)

    @TypeConverter fun fromCategory(category: Category?): String? = category?.let { gson.toJson(it) }
    @TypeConverter fun toCategory(json: String?): Category? = fromJson(json)

    @TypeConverter fun fromProduct(product: Product?): String? = product?.let { gson.toJson(it) }
    @TypeConverter fun toProduct(json: String?): Product? = fromJson(json)

    @TypeConverter fun fromStepsList(list: ArrayList<Steps>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun toStepsList(json: String?): ArrayList<Steps> = fromJson(json) ?: ArrayList()

    @TypeConverter fun fromVariantList(list: ArrayList<Variant>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun toVariantList(json: String?): ArrayList<Variant> = fromJson(json) ?: ArrayList()

    @TypeConverter fun fromLanguageList(list: List<Language>?): String? = list?.let { gson.toJson(it) }
    /**
     * Unlike the ArrayList readers above, a NULL column stays null here, so the field it fills
     * must be nullable.
     */
    @TypeConverter fun toLanguageList(json: String?): List<Language>? = fromJson<ArrayList<Language>>(json)

    // Named the other way round from the rest (toStrings writes the text), as UserDao_Impl calls them.
    @TypeConverter fun toStrings(list: List<Favorite>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun fromStrings(json: String?): List<Favorite>? = fromJson<ArrayList<Favorite>>(json)

    @TypeConverter fun fromAddress(address: Address?): String? = address?.let { gson.toJson(it) }
    @TypeConverter fun toAddress(json: String?): Address? = fromJson(json)

    @TypeConverter fun fromRewards(list: List<Reward>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun toRewards(json: String?): List<Reward>? = fromJson<ArrayList<Reward>>(json)

    @TypeConverter fun fromStatus(status: Status?): String? = status?.let { gson.toJson(it) }
    @TypeConverter fun toStatus(json: String?): Status? = fromJson(json)

    @TypeConverter fun fromOrderLineList(list: ArrayList<OrderLine>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun toOrderLineList(json: String?): ArrayList<OrderLine> = fromJson(json) ?: ArrayList()

    @TypeConverter fun fromOrderType(orderType: OrderType?): String? = orderType?.let { gson.toJson(it) }
    @TypeConverter fun toOrderType(json: String?): OrderType? = fromJson(json)

    @TypeConverter fun fromLoyaltyList(list: ArrayList<Loyalty>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun toLoyaltyList(json: String?): ArrayList<Loyalty> = fromJson(json) ?: ArrayList()

    @TypeConverter fun fromPaymentsList(list: List<Payments>?): String? = list?.let { gson.toJson(it) }
    /**
     * Returns a MutableList so payments can be appended. OrderRepository.addPayment still starts a
     * new list when this gives null.
     */
    @TypeConverter fun toPaymentsList(json: String?): MutableList<Payments>? = fromJson<ArrayList<Payments>>(json)

    @TypeConverter fun fromPaymentMethodList(list: List<PaymentMethod>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun toPaymentMethodList(json: String?): List<PaymentMethod> = fromJson<ArrayList<PaymentMethod>>(json) ?: ArrayList()

    @TypeConverter fun fromOrderTypeList(list: List<OrderType>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun toOrderTypeList(json: String?): List<OrderType> = fromJson<ArrayList<OrderType>>(json) ?: ArrayList()

    @TypeConverter fun fromReceiptTemplateList(list: List<ReceiptTemplate>?): String? = list?.let { gson.toJson(it) }
    @TypeConverter fun toReceiptTemplateList(json: String?): List<ReceiptTemplate> = fromJson<ArrayList<ReceiptTemplate>>(json) ?: ArrayList()
}
