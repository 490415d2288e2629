/*
 * Draws one theme preview card for the theme store: a strip in the theme's background colour with
 * a dot of its primary colour, followed by the theme name. The whole card is a selectable element
 * that calls onClick. Selection shows as a 3dp border instead of 1dp, drawn in the current colour
 * scheme's primary colour rather than the previewed theme's.
 */
package com.brivelor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Preview of a theme: its background with a dot of its primary colour, and its name; the selected
 * card is outlined.
 */
@Composable
fun ThemeCard(option: ThemeOption, isSelected: Boolean, onClick: () -> Unit) {
    // selectable also reports the selected state to accessibility services, not just through the
    // thicker border.
    OutlinedCard(
        modifier = Modifier.fillMaxWidth().selectable(selected = isSelected, onClick = onClick),
        border = BorderStroke(if (isSelected) 3.dp else 1.dp, MaterialTheme.colorScheme.primary)
    ) {
        Column {
            // The fixed 56dp height keeps every card in a grid row the same size, whatever the
            // name's length.
            Box(Modifier.fillMaxWidth().height(56.dp).background(option.backgroundColor), contentAlignment = Alignment.Center) {
                Box(Modifier.size(24.dp).background(option.primaryColor, CircleShape))
            }
            Text(option.name, modifier = Modifier.padding(8.dp))
        }
    }
}
