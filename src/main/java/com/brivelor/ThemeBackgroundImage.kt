/*
 * Draws a drawable resource as a full-size background image inside a Column.
 */
package com.brivelor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun ColumnScope.ThemeBackgroundImage(resId: Int) {
    // Crop fills the whole area and cuts off overflow, and the null description hides the image
    // from accessibility services.
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}
