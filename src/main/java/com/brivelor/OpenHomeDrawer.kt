/*
 * Suspends until the given drawer finishes opening.
 */
package com.brivelor

import androidx.compose.material3.DrawerState

suspend fun openHomeDrawer(drawerState: DrawerState) {
    drawerState.open()
}
