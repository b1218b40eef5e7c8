/*
 * Gson response model for grouped_categories: a list of named groups, each holding categories that
 * carry a form URL, id, name, slug and image. Every level defaults to an empty list, empty string,
 * zero or a default-built child object.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class GetAvailableCategoriesResp(
    @SerializedName("grouped_categories")
    val groupedCategories: List<GroupedCategory> = listOf()
) {
    data class GroupedCategory(
        val categories: List<Category> = listOf(),
        val group: String = ""
    ) {
        data class Category(
            @SerializedName("form_url")
            val formUrl: String = "",
            val id: Int = 0,
            val image: Image = Image(),
            val name: String = "",
            val slug: String = ""
        ) {
            /**
             * Holds three URLs: its own url plus one inside Large and one inside Thumb, each
             * defaulting to an empty string.
             */
            data class Image(
                val large: Large = Large(),
                val thumb: Thumb = Thumb(),
                val url: String = ""
            ) {
                data class Large(
                    val url: String = ""
                )
                data class Thumb(
                    val url: String = ""
                )
            }
        }
    }
}
