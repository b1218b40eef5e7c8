/*
 * Plain category record with no Gson keys; imageUrl holds an Int, not text.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.service

data class ServiceCategory (
        val id: Int,
        val name: String,
        val imageUrl: Int
)
