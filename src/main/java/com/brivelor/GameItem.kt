/*
 * Describes one listed game: title, address, description and icon address.
 */
package com.brivelor

data class GameItem(val title: String, val url: String, val description: String, val iconUrl: String)
