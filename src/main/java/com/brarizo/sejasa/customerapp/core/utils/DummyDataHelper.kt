/*
 * Builds fixed category data in memory, in two shapes. getAvailableCategoriesResp returns an
 * object of the response type, so it can pass through DataMapper.mapListCategoryResponse like
 * server data. getServiceCategoryList returns a list already in the flattened form that mapper
 * produces: a title, then a list of categories. Nothing is read from the network or storage and no
 * state is kept, so each call builds new objects and the two methods can be called in any order.
 */
package com.brarizo.sejasa.customerapp.core.utils

import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp

/**
 * Has no fields, so repeated calls return equal but separate data.
 */
object DummyDataHelper {

    /**
     * Returns two groups of ten categories each, titled "Layanan Paling Populer" and then "Beauty
     * & Wellness". The GroupedCategory constructor takes the category list first and the group
     * title second. Names repeat: each group holds "Service AC" three times, "Service Mesin Cuci"
     * three times and "Service Kulkas" four times, so code reading this data must not assume that
     * names are unique. Every entry uses 52 as its numeric field. After mapListCategoryResponse,
     * the data becomes four elements: the first title, a list of ten, the second title and another
     * list of ten.
     */
    fun getAvailableCategoriesResp(): GetAvailableCategoriesResp {
        // Category arguments are positional, in this order: a string, the number, an Image, then
        // the display name. The Image is built from Large, Thumb and a third string. The first
        // string is "catalog.example" on most entries but "" on some "Service AC" entries: two of
        // the three in the first group and all three in the second. A reader of this data
        // therefore meets both values. getServiceCategoryList builds Image with no arguments, so
        // every Image parameter has a default value.
        return GetAvailableCategoriesResp(
            listOf(
                GetAvailableCategoriesResp.GroupedCategory(
                    listOf(
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service AC"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Mesin Cuci"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Kulkas"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service AC"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Mesin Cuci"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Kulkas"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service AC"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Mesin Cuci"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Kulkas"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Kulkas"
                        )
                    ),
                    "Layanan Paling Populer"
                ),
                GetAvailableCategoriesResp.GroupedCategory(
                    listOf(
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service AC"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Mesin Cuci"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Kulkas"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service AC"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Mesin Cuci"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Kulkas"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service AC"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Mesin Cuci"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Kulkas"
                        ),
                        GetAvailableCategoriesResp.GroupedCategory.Category(
                            "catalog.example",
                            52,
                            GetAvailableCategoriesResp.GroupedCategory.Category.Image(
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Large(""),
                                GetAvailableCategoriesResp.GroupedCategory.Category.Image.Thumb(""),
                                ""
                            ),
                            "Service Kulkas"
                        )
                    ),
                    "Beauty & Wellness"
                )
            )
        )
    }

    /**
     * Bypasses both the response type and DataMapper and returns the flattened form directly. The
     * list has six elements that alternate a String title and a List of categories, so a reader
     * that checks element types, as the output of mapListCategoryResponse requires, handles both
     * sources alike. The third title, "Maintenance & Improvement", does not appear in
     * getAvailableCategoriesResp.
     */
    fun getServiceCategoryList(): List<Any> {
        // The single category here has an empty image and a zero numeric field, unlike the entries
        // in getAvailableCategoriesResp.
        val serviceList = listOf(
            GetAvailableCategoriesResp.GroupedCategory.Category(
                "",
                0,
                GetAvailableCategoriesResp.GroupedCategory.Category.Image(),
                "Service AC"
            )
        )
        // The same serviceList instance appears three times, so every group shows the identical
        // single "Service AC" entry, and equality or identity checks between groups match.
        // Example: index 0 holds "Layanan Paling Populer", index 1 the one-element list, index 4
        // "Maintenance & Improvement" and index 5 the same list again, for a size of 6.
        return listOf(
            "Layanan Paling Populer",
            serviceList,
            "Beauty & Wellness",
            serviceList,
            "Maintenance & Improvement",
            serviceList
        )
    }
}
