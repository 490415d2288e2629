/*
 * Implements four of the drawer's screens: trading score for coins, the leaderboard, a support
 * message form and the theme store. Each screen keeps its own remembered loading or sending flag.
 * It hands the network work to a helper (showWithdrawResult, loadLeaderboard, sendIssueReport)
 * together with the MutableStates that helper updates. Results that must outlive the screen go
 * back to AppNavigation through callbacks: onUpdate for the new score and coins, onThemeChange for
 * a chosen theme or background.
 */
package com.brivelor

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brivelor.ui.theme.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject

// The drawer's screens. Their requests resume on the main thread, where the toasts run.

/**
 * The user's score and coins, and offers that trade score for coins through showWithdrawResult.
 */
@Composable
fun WithdrawScreen(client: OkHttpClient, baseUrl: String, user: AuthResult, onUpdate: (Int, Int) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // All three offers share one flag. While any trade runs, every offer button is disabled, so
    // two conversions cannot overlap.
    val isLoading = remember { mutableStateOf(false) }
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // These values come from the user passed in. They change only after onUpdate makes
        // AppNavigation recompose with a new user.
        Text("امتیاز: ${user.score}")
        Text("سکه: ${user.coins}")
        // Each pair is the score required and the coins received. The rate improves with size: 100
        // score gives 1 coin (1 per 100), 500 gives 6 (1.2 per 100) and 1000 gives 13 (1.3 per
        // 100).
        for ((reqScore, resCoins) in listOf(100 to 1, 500 to 6, 1000 to 13)) {
            // The flag is set before the launch, so every button is disabled from the next frame.
            Button(enabled = !isLoading.value, onClick = {
                isLoading.value = true
                scope.launch { showWithdrawResult(client, baseUrl, user.id, reqScore, resCoins, onUpdate, context, isLoading) }
            }) { Text("$reqScore امتیاز ← $resCoins سکه") }
        }
        if (isLoading.value) CircularProgressIndicator()
    }
}

/**
 * The players by rank, loaded off the main thread by loadLeaderboard.
 */
@Composable
fun LeaderboardScreen(client: OkHttpClient, baseUrl: String) {
    // The screen starts empty and loading, so the spinner shows until the data arrives.
    val leaderboardData = remember { mutableStateOf(emptyList<JSONObject>()) }
    val isLoading = remember { mutableStateOf(true) }
    // Keyed on baseUrl, the effect runs once on entry and again only if the server address
    // changes. Leaving the screen cancels it.
    LaunchedEffect(baseUrl) {
        // Switching to IO keeps the blocking network call in loadLeaderboard off the main thread.
        withContext(Dispatchers.IO) { loadLeaderboard(baseUrl, client, leaderboardData, isLoading) }
    }
    if (isLoading.value) {
        CircularProgressIndicator(Modifier.padding(24.dp))
        // Returning early means no list is composed while loading.
        return
    }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The rank is the list position plus one, so the server's order is the ranking. For
        // example, index 0 shows 1.
        itemsIndexed(leaderboardData.value) { index, player ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("${index + 1}")
                AsyncImage(player.optString("profile_pic"), null, Modifier.size(40.dp).clip(CircleShape))
                Text(player.optString("full_name"), Modifier.weight(1f))
                // optInt yields 0 when a player has no score field.
                Text(player.optInt("score").toString())
            }
        }
    }
}

/**
 * A message to support, sent by sendIssueReport with the user's id and phone.
 */
@Composable
fun SupportScreen(client: OkHttpClient, baseUrl: String, user: AuthResult) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val message = remember { mutableStateOf("") }
    // This flag is separate from message, so the text stays editable while a report is being sent.
    val isSending = remember { mutableStateOf(false) }
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        FormField(message, "پیام شما")
        // The button is disabled while sending. sendIssueReport clears isSending on every path and
        // empties message only when the status is "success".
        Button(enabled = !isSending.value, onClick = {
            isSending.value = true
            scope.launch { sendIssueReport(user.id, user.phone, baseUrl, client, context, message, isSending) }
        }) { Text("ارسال") }
    }
}

/**
 * The nine themes and the backgrounds; a choice goes to onThemeChange, which recolours and saves.
 */
@Composable
fun ThemeStoreScreen(appTheme: AppTheme, appBg: String, onThemeChange: (AppTheme, String) -> Unit) {
    // Remembered without a key, so a tap highlights at once. A new appTheme arriving later from
    // outside does not reset it.
    val selectedTheme = remember { mutableStateOf(appTheme) }
    // Each option holds a name, a theme value, the colour of the preview dot and the preview
    // background. The list order is the grid order.
    val themes = listOf(
        ThemeOption("نئونی", AppTheme.DEFAULT, NeonPrimary, DarkBackground),
        ThemeOption("آبی", AppTheme.BLUE, NeonBluePrimary, Color.Black),
        ThemeOption("هکر", AppTheme.HACKER, HackerGreen, Color.Black),
        ThemeOption("طلایی", AppTheme.GOLD, GoldPrimary, GoldBackground),
        ThemeOption("سفید و زرد", AppTheme.WHITE_YELLOW, BrightYellow, WhiteBg),
        ThemeOption("صورتی", AppTheme.GIRL, GirlPink, Color(0xFF2D002D)),
        ThemeOption("قرمز", AppTheme.BOY, BoyRed, Color.Black),
        ThemeOption("باب اسفنجی", AppTheme.SPONGEBOB, SpongeBobYellow, Color(0xFFFFF9C4)),
        ThemeOption("پری", AppTheme.ELF_GIRL, Color(0xFFD489FF), Color(0xFF1A0033))
    )
    // These are drawable names. AppNavigation resolves them with getIdentifier, and a name with no
    // matching drawable shows no background image.
    val backgrounds = listOf("girl1", "boy1", "hacker1", "gold1", "blue1", "spongebob1", "white1", "elf1")
    val spacing = Arrangement.spacedBy(8.dp)
    Column(Modifier.padding(16.dp), verticalArrangement = spacing) {
        // Both grids use weight(1f), so they split the column height equally and each scrolls on
        // its own.
        LazyVerticalGrid(GridCells.Fixed(3), Modifier.weight(1f), verticalArrangement = spacing, horizontalArrangement = spacing) {
            // The span lambda passed here gives one cell per item, so nine themes in three columns
            // form three full rows.
            items(
                themes.size,
                ThemeStoreOptionKey({ it.theme }, themes)::invoke,
                ThemeStoreOptionSpan({ _, _ -> GridItemSpan(1) }, themes)::invoke,
                ThemeStoreOptionContentType(ThemeStoreNullContentType::invoke, themes)::invoke
            ) { ThemeStoreOptionItem(themes, onThemeChange, selectedTheme)(this, it) }
        }
        // With four columns and one cell per item, the eight backgrounds form two rows.
        LazyVerticalGrid(GridCells.Fixed(4), Modifier.weight(1f), verticalArrangement = spacing, horizontalArrangement = spacing) {
            items(
                backgrounds.size,
                ThemeStoreBackgroundKey({ it }, backgrounds)::invoke,
                ThemeStoreBackgroundSpan({ _, _ -> GridItemSpan(1) }, backgrounds)::invoke,
                ThemeStoreBackgroundContentType(ThemeStoreBackgroundNullContentType, backgrounds)::invoke
            ) { ThemeStoreBackgroundItem(backgrounds, onThemeChange, appBg, selectedTheme)(this, it) }
        }
    }
}
