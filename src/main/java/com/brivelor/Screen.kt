/*
 * Lists navigation destinations: fixed screens are singletons, while Website and Game carry their
 * address, and Game also a title.
 */
package com.brivelor

sealed class Screen {
    object Home : Screen()
    object Auth : Screen()
    object Withdraw : Screen()
    object Profile : Screen()
    object About : Screen()
    object Support : Screen()
    object ThemeStore : Screen()
    object Leaderboard : Screen()
    data class Website(val url: String) : Screen()
    data class Game(val url: String, val title: String) : Screen()
}
