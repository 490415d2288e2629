/*
 * Suspends until the given drawer finishes closing.
 */
package com.brivelor

import androidx.compose.material3.DrawerState

suspend fun closeHomeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
