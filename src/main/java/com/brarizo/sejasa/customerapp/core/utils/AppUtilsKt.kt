/*
 * Private top-level chat settings, visible only within this file's scope.
 */
package com.brarizo.sejasa.customerapp.core.utils

/**
 * Comet Chat
 */

private val cometChatApiKey: String = ""
private val cometChatAppId: String = ""
private val cometChatVersion: String = "v3"
private val cometchatRegion: String = "US"
