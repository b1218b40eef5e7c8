/*
 * Pairs a URL with a name; as a data class, it compares and copies by both fields.
 */
package com.brarizo.sejasa.customerapp.core.domain.model

data class EnvironmentModel(
        val url: String,
        val name: String
)
