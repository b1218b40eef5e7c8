/*
 * Turns network responses and stored rows into the models that screens and the local database use,
 * and keeps no state of its own. A voucher search goes through mapVoucherSearchResult, which
 * either builds a found voucher or, on failure, asks getVoucherSearchResultWording and
 * getVoucherResultType for dialog text and a result kind from the same server key. Voucher lists
 * are filtered through Util.checkExpireDate, city data moves between response, entity and domain
 * forms, and category groups are flattened into one mixed list. Most nullable voucher fields fall
 * back to fixed defaults ("", 0.0, true) rather than failing the mapping.
 */
package com.brarizo.sejasa.customerapp.core.utils

import com.brarizo.sejasa.customerapp.core.data.source.local.entity.CityEntity
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetCityResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVouchersResp
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.BasicDialogWording
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.SearchVoucherResult
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.VoucherSearchResultModel
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.Vouchers

/**
 * Holds no fields, so no call depends on an earlier one or on call order.
 */
object DataMapper {

    /**
     * The result describes a found voucher only when the response carries a vouchers object.
     * Otherwise the error key and detail inside voucher decide the outcome. A null input takes the
     * failure path with a null key, which yields the "Error" wording and
     * SearchVoucherResult.OTHERS.
     */
    fun mapVoucherSearchResult(input: GetVoucherSearchResp?): VoucherSearchResultModel {
        // The ?. chain sends a null input and a null vouchers object to the same branch.
        if (input?.vouchers == null) {
            // A missing detail matches none of the fixed sentences that
            // getVoucherSearchResultWording compares against, so those keys fall to their default
            // wording.
            val wording = getVoucherSearchResultWording(input?.voucher?.key, input?.voucher?.detail ?: "")
            val result = getVoucherResultType(input?.voucher?.key)
            // Failure results carry no voucher code and no Vouchers, so callers must handle both
            // as null on this path.
            return VoucherSearchResultModel(null, wording, result, null)
        } else {
            // The wording is always the "success" entry and the type is always AVAILABLE, whatever
            // key the server sent. voucherExpiredDate fills both the fourth and the eighth
            // Vouchers arguments, whereas mapVoucherResponseToVoucher takes the eighth from
            // expirationDate. The seventh argument is always false, and missing active and enable
            // flags default to true. No expiry filter runs on this path.
            return VoucherSearchResultModel(
                input.vouchers?.voucherCode ?: "",
                getVoucherSearchResultWording("success", "success"),
                SearchVoucherResult.AVAILABLE,
                Vouchers(
                    input.vouchers?.voucherName ?: "",
                    input.vouchers?.voucherDetail ?: "",
                    input.vouchers?.voucherRules ?: "",
                    input.vouchers?.voucherExpiredDate ?: "",
                    input.vouchers?.voucherCode ?: "",
                    input.vouchers?.voucherActive ?: true,
                    false,
                    input.vouchers?.voucherExpiredDate ?: "",
                    input.vouchers?.minimumOrder ?: 0.0,
                    input.vouchers?.voucherType ?: "",
                    input.vouchers?.voucherEnable?.enable ?: true
                )
            )
        }
    }

    /**
     * Maps a server key to a dialog title and message. The detail text matters only for
     * type_user_not_match, redemption_rules_violated and customer_rules_violated, where it is
     * compared with fixed sentences. The comparison ignores case but not punctuation or spacing.
     * Each branch returns from the function directly, so the value of the when is never used. Any
     * key that is not listed, including null, gets the generic "Error" wording.
     */
    fun getVoucherSearchResultWording(key: String?, detail: String): BasicDialogWording {
        return when (key) {
            "success" -> {
                return BasicDialogWording(
                    "Voucher Tersedia",
                    "Gunakan kode voucher saat melakukan checkout pada pesanan anda."
                )
            }
            "too_many_request" -> {
                // getVoucherResultType has no case for this key, so it pairs this wording with
                // OTHERS.
                return BasicDialogWording(
                    "Batas Pencarian Voucher Sudah Habis",
                    "Silahkan tunggu selama 30 menit, untuk mencoba kembali."
                )
            }
            "not_found" -> {
                return BasicDialogWording(
                    "Voucher Tidak Ditemukan",
                    "Maaf, kode voucher yang kamu cari tidak ditemukan."
                )
            }
            "quantity_exceeded" -> {
                return BasicDialogWording(
                    "Voucher Sudah Melebihi Batas Penggunaan",
                    "Maaf, batas kuota penggunaan voucher telah tercapai."
                )
            }
            "already_claim" -> {
                return BasicDialogWording(
                    "Voucher Sudah Diklaim",
                    "Maaf, kode voucher sudah kamu klaim."
                )
            }
            "partner_not_match" -> {
                return BasicDialogWording(
                    "Voucher Hanya Bisa Digunakan Pada Platform Sejasa Lainnya",
                    "Maaf, voucher untukmu hanya bisa digunakan pada platform sejasa lainnya."
                )
            }
            "type_user_not_match" -> {
                // Either of the two sentences selects the "Pengguna Setia" title with the
                // "pengguna lama" message. Any other detail, including a missing one, selects the
                // "pengguna baru" pair. The condition is written out twice, once for the title and
                // once for the message, so a changed sentence must be changed in both copies.
                return BasicDialogWording(
                    if (detail.equals("Maaf, voucher untukmu hanya bisa digunakan untuk akun pengguna lama.", ignoreCase = true)
                        || detail.equals("Maaf kode voucher buatmu hanya bisa digunakan untuk akun pengguna setia", ignoreCase = true)) {
                        "Voucher Hanya Untuk Pengguna Setia"
                    } else {
                        "Voucher Hanya Untuk Pengguna Baru"
                    },
                    if (detail.equals("Maaf, voucher untukmu hanya bisa digunakan untuk akun pengguna lama.", ignoreCase = true)
                        || detail.equals("Maaf kode voucher buatmu hanya bisa digunakan untuk akun pengguna setia", ignoreCase = true)) {
                        "Maaf, voucher untukmu hanya bisa digunakan untuk akun pengguna lama."
                    } else {
                        "Maaf, voucher untukmu hanya bisa digunakan untuk akun pengguna baru."
                    }
                )
            }
            "voucher_disabled" -> {
                // Reuses the not_found wording, and getVoucherResultType also gives NOT_FOUND, so
                // the user sees the same outcome for both keys.
                return BasicDialogWording(
                    "Voucher Tidak Ditemukan",
                    "Maaf, kode voucher yang kamu cari tidak ditemukan."
                )
            }
            "voucher_expired" -> {
                return BasicDialogWording(
                    "Voucher Sudah Kadaluarsa",
                    "Maaf, voucher untukmu sudah kadaluarsa,\ncoba gunakan voucher lain."
                )
            }
            "voucher_cannot_be_published" -> {
                return BasicDialogWording(
                    "Voucher Gagal Diklaim",
                    "Maaf, Kamu sudah menggunakan kode voucher di campaign yang sama."
                )
            }
            "redemption_rules_violated" -> {
                // Only the exact "Pengguna Baru" sentence selects the baru pair, and every other
                // detail yields the setia pair. customer_rules_violated below defaults the other
                // way.
                return BasicDialogWording(
                    if (detail.equals("Maaf, voucher hanya untuk Pengguna Baru", ignoreCase = true)) {
                        "Kode Voucher Hanya Untuk Pengguna Baru"
                    } else "Kode Voucher Hanya Untuk Pengguna Setia",
                    if (detail.equals("Maaf, voucher hanya untuk Pengguna Baru", ignoreCase = true)) {
                        "Maaf kode voucher buatmu hanya bisa digunakan untuk akun pengguna baru."
                    } else "Maaf kode voucher buatmu hanya bisa digunakan untuk akun pengguna setia."
                )
            }
            "customer_rules_violated" -> {
                // Here the test is against the "Pengguna Setia" sentence, so an unmatched detail
                // yields the baru pair. Example: the detail "Maaf, voucher hanya untuk Pengguna
                // Baru" gives the baru pair here by default, and the same pair under
                // redemption_rules_violated by match.
                return BasicDialogWording(
                    if (detail.equals("Maaf, voucher hanya untuk Pengguna Setia", ignoreCase = true)) {
                        "Kode Voucher Hanya Untuk Pengguna Setia"
                    } else "Kode Voucher Hanya Untuk Pengguna Baru",
                    if (detail.equals("Maaf, voucher hanya untuk Pengguna Setia", ignoreCase = true)) {
                        "Maaf kode voucher buatmu hanya bisa digunakan untuk akun pengguna setia."
                    } else "Maaf kode voucher buatmu hanya bisa digunakan untuk akun pengguna baru."
                )
            }
            else -> {
                // Reached for a null key and for any key not listed above.
                return BasicDialogWording(
                    "Error",
                    "Pencarian kode voucher gagal"
                )
            }
        }
    }

    /**
     * Derives the result kind from the same key used for the wording. quantity_exceeded and
     * already_claim both give ALREADY_CLAIM, voucher_cannot_be_published gives CLAIMED, and
     * partner_not_match gives NOT_AVAILABLE. Keys that have wording but no case here fall to
     * OTHERS: too_many_request, type_user_not_match and the two rules_violated keys.
     */
    fun getVoucherResultType(key: String?): SearchVoucherResult {
        return when (key) {
            "success" -> SearchVoucherResult.AVAILABLE
            "quantity_exceeded" -> SearchVoucherResult.ALREADY_CLAIM
            "already_claim" -> SearchVoucherResult.ALREADY_CLAIM
            "partner_not_match" -> SearchVoucherResult.NOT_AVAILABLE
            "voucher_disabled" -> SearchVoucherResult.NOT_FOUND
            "not_found" -> SearchVoucherResult.NOT_FOUND
            "voucher_expired" -> SearchVoucherResult.EXPIRED
            "voucher_cannot_be_published" -> SearchVoucherResult.CLAIMED
            else -> SearchVoucherResult.OTHERS
        }
    }

    // Keeps only vouchers that are active and not yet expired.
    fun mapVoucherResponseToVoucher(input: List<GetVouchersResp.Voucher?>?): List<Vouchers> {
        // Filled inside the map lambda below. The list that map builds is discarded, so only this
        // list is returned. A null input skips the lambda and returns an empty list.
        val vouchers = ArrayList<Vouchers>()

        // Null elements are not skipped. Each becomes a Vouchers with all defaults and active set
        // to true, and then goes through the same expiry check as the rest.
        input?.map {
            // The eighth argument, the one checked for expiry, comes from expirationDate, while
            // the fourth comes from voucherExpiredDate. voucherType is passed as null here.
            val voucher = Vouchers(
                it?.voucherName ?: "",
                it?.voucherDetail ?: "",
                it?.voucherRules ?: "",
                it?.voucherExpiredDate ?: "",
                it?.voucherCode ?: "",
                it?.voucherActive ?: true,
                false,
                it?.expirationDate ?: "",
                it?.minOrder ?: 0.0,
                null,
                it?.voucherEnable?.enable ?: true
            )
            // Both conditions must hold, so a voucher whose voucherActive is false is dropped even
            // when it has not expired. The vouchers that remain keep their input order.
            if (Util.checkExpireDate(voucher.expirationDate) == DateType.NOT_EXPIRE && voucher.isActive) {
                vouchers.add(voucher)
            }
        }

        return vouchers
    }

    /**
     * Produces one City per entity, in the same order and with the same size. An empty list gives
     * an empty list.
     */
    fun mapEntitiesToDomain(input: List<CityEntity>): List<City> =
        input.map {
            City(
                cityId = it.cityId,
                cityName = it.cityName
            )
        }

    /**
     * Copies id and name into each entity in server order, and keeps duplicates as separate
     * entries. cities is read without a null check.
     */
    fun mapResponsesToEntities(input: GetCityResp): List<CityEntity> {
        val cityList = ArrayList<CityEntity>()
        input.cities.map {
            val city = CityEntity(
                cityId = it.id,
                cityName = it.name
            )
            cityList.add(city)
        }
        return cityList
    }

    /**
     * Reverses mapEntitiesToDomain for a single city and carries only the id and the name.
     */
    fun mapDomainToEntity(input: City) = CityEntity(
        cityId = input.cityId,
        cityName = input.cityName
    )

    // Flattens the groups into a list of group titles, each followed by its categories.
    fun mapListCategoryResponse(input: GetAvailableCategoriesResp): List<Any> {
        // Holds elements of mixed types, so readers must check each element's type before using
        // it.
        val listData = ArrayList<Any>()
        // With two groups the result has four elements: the first group value, its category list,
        // the second group value and its category list. An empty groupedCategories gives an empty
        // list.
        input.groupedCategories.map { groupedCategory ->
            listData.add(groupedCategory.group)
            // The whole category list is added as one element and is not spread into the result.
            listData.add(groupedCategory.categories)
        }

        return listData
    }
}
