/*
 * Routes the whole app from one composable: it keeps the signed-in user and the current screen as
 * remembered state, draws an optional theme background image, and shows one screen for each Screen
 * case. Screens report back through callbacks that either change the screen or call saveUser,
 * which updates the in-memory user and the shared preferences together. The back handler covers
 * every screen except Home and Auth. Leaving a game re-reads the score from preferences, because
 * saveScoreOnline writes the new total there rather than into this state.
 */
package com.brivelor

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.edit
import com.brivelor.ui.theme.AppTheme
import okhttp3.OkHttpClient

/**
 * Holds the signed-in user and the current screen; starts at home when a user is saved, else at
 * sign-in.
 */
@Composable
fun AppNavigation(
    client: OkHttpClient,
    baseUrl: String,
    appTheme: AppTheme,
    appBg: String,
    currentUserId: String,
    currentUserName: String,
    currentUserPhone: String,
    currentUserScore: Int,
    currentUserCoins: Int,
    currentUserProfilePic: String,
    onThemeChange: (AppTheme, String) -> Unit
) {
    val context = LocalContext.current
    // This is the preferences file that saveScoreOnline also writes. remember keeps a single
    // instance across recompositions.
    val prefs = remember { context.getSharedPreferences("mory_game_prefs", Context.MODE_PRIVATE) }
    var user by remember {
        // The user is seeded once from the parameters. remember has no keys, so later changes to
        // those parameters are ignored, and updates must go through saveUser.
        mutableStateOf(AuthResult(currentUserId, currentUserName, currentUserPhone, currentUserScore, currentUserCoins, currentUserProfilePic))
    }
    // An empty id means no user is saved, so the app opens at sign-in.
    var screen by remember { mutableStateOf<Screen>(if (currentUserId.isEmpty()) Screen.Auth else Screen.Home) }

    // Shows the user at once and keeps it under MainActivity's preference keys.
    fun saveUser(newUser: AuthResult) {
        user = newUser
        prefs.edit {
            putString("userId", newUser.id)
            putString("userName", newUser.name)
            putString("userPhone", newUser.phone)
            putInt("userScore", newUser.score)
            putInt("userCoins", newUser.coins)
            putString("profilePic", newUser.profilePic)
        }
    }

    // Back from the website returns to About; from a game, home shows the score that the game saved.
    BackHandler(screen != Screen.Home && screen != Screen.Auth) {
        // If no userScore key exists, the in-memory score is kept.
        if (screen is Screen.Game) user = user.copy(score = prefs.getInt("userScore", user.score))
        screen = if (screen is Screen.Website) Screen.About else Screen.Home
    }

    // Looks up a drawable named appBg. A result of 0 means none exists, so no image is drawn
    // below. The lookup is keyed on appBg, so it runs again when the background changes.
    val bgId = remember(appBg) { context.resources.getIdentifier(appBg, "drawable", context.packageName) }
    Surface(color = MaterialTheme.colorScheme.background) {
        if (bgId != 0) {
            // The background gets its own full-size column and is composed first, so the screen
            // column below is drawn on top of it.
            Column(Modifier.fillMaxSize()) { ThemeBackgroundImage(bgId) }
        }
        // Only the content is padded for the system bars, so the background image still reaches
        // under them.
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            when (val current = screen) {
                // A successful sign-in is stored before the app moves to home, so home already
                // shows the new user.
                Screen.Auth -> AuthScreen(client, baseUrl) {
                    saveUser(it)
                    screen = Screen.Home
                }
                Screen.Home -> HomeScreen(user, baseUrl, onNavigate = { screen = it })
                is Screen.Game -> GameScreen(client, baseUrl, user.id, current)
                is Screen.Website -> WebPage(current.url, Modifier.fillMaxSize())
                Screen.About -> AboutScreen(baseUrl, onNavigate = { screen = it })
                // The conversion result replaces only score and coins and is persisted at once.
                Screen.Withdraw -> WithdrawScreen(client, baseUrl, user) { score, coins ->
                    saveUser(user.copy(score = score, coins = coins))
                }
                Screen.Leaderboard -> LeaderboardScreen(client, baseUrl)
                Screen.Support -> SupportScreen(client, baseUrl, user)
                Screen.ThemeStore -> ThemeStoreScreen(appTheme, appBg, onThemeChange)
                // A null name means the save did not succeed, so the app only returns home. If the
                // picture is null, the current one is kept.
                Screen.Profile -> ProfileScreen(client, baseUrl, user.id) { name, pic ->
                    if (name != null) saveUser(user.copy(name = name, profilePic = pic ?: user.profilePic))
                    screen = Screen.Home
                }
            }
        }
    }
}
