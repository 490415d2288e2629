/*
 * Renders one background cell of a lazy grid. It resolves the drawable named by items[index] and,
 * only if one exists, draws a card with that image. A click passes the name, onThemeChange and
 * selectedTheme to ThemeBackgroundSelect. The border is 3.dp when the name equals currentBg and
 * 1.dp otherwise, so exactly the active background stands out.
 */
package com.brivelor

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.brivelor.ui.theme.AppTheme

class ThemeStoreBackgroundItem(
    private val items: List<String>,
    private val onThemeChange: (AppTheme, String) -> Unit,
    private val currentBg: String,
    private val selectedTheme: MutableState<AppTheme>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val bgName = items[index]
        val context = LocalContext.current
        // getIdentifier yields 0 when this package has no drawable with that name, which the check
        // below depends on.
        val resId = context.resources.getIdentifier(bgName, "drawable", context.packageName)

        // Backgrounds without a matching drawable are not shown
        if (resId != 0) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clickable {
                        // A fresh ThemeBackgroundSelect is built on each click and invoked
                        // immediately.
                        ThemeBackgroundSelect(onThemeChange, bgName, selectedTheme)()
                    }
                    .border(
                        width = if (currentBg == bgName) 3.dp else 1.dp,
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(12.dp)
                    ),
                shape = RoundedCornerShape(12.dp)
            ) {
                ThemeBackgroundImage(resId)
            }
        }
    }
}
