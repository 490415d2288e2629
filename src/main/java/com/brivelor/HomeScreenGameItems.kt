/*
 * Renders one home-screen game card for a lazy list entry. It looks the game up by index and picks
 * an accent colour by exact title match. The accent tints the card border at half opacity. The
 * same colour goes to GameCardContent, along with the game, context and selection callback, and
 * that function draws the card's contents.
 */
package com.brivelor

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The index passed to Item must lie within items, or items[index] throws.
 */
class HomeScreenGameItems(
    private val items: List<GameItem>,
    private val context: Context,
    private val onGameSelect: (String, String) -> Unit
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val game = items[index]
        // Matching is exact string equality, including the zero-width non-joiner inside two
        // titles; any other title, such as a renamed game, falls back to white.
        val accentColor = when (game.title) {
            "شلیک حباب" -> Color(0xFFFFD700)
            "مار و پله" -> Color(0xFF00FFCC)
            "بازی کارت\u200cها" -> Color(0xFFD489FF)
            "مار نئونی" -> Color(0xFF39FF14)
            "بازی دوز" -> Color(0xFFFF007F)
            "هزارتوی نئونی" -> Color(0xFF00BFFF)
            "نبرد تانک\u200cها" -> Color(0xFFFF4500)
            else -> Color.White
        }
        // The shadow, border and card share the same 20dp rounded shape so their outlines line up.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp)
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(20.dp)
                )
                .border(
                    width = 1.dp,
                    color = accentColor.copy(alpha = 0.5f),
                    shape = RoundedCornerShape(20.dp)
                ),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.7f))
        ) {
            GameCardContent(accentColor, game, context, onGameSelect)
        }
    }
}
