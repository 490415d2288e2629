package com.brivelor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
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
    val isLoading = remember { mutableStateOf(false) }
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("امتیاز: ${user.score}")
        Text("سکه: ${user.coins}")
        for ((reqScore, resCoins) in listOf(100 to 1, 500 to 6, 1000 to 13)) {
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
    val leaderboardData = remember { mutableStateOf(emptyList<JSONObject>()) }
    val isLoading = remember { mutableStateOf(true) }
    LaunchedEffect(baseUrl) {
        withContext(Dispatchers.IO) { loadLeaderboard(baseUrl, client, leaderboardData, isLoading) }
    }
    if (isLoading.value) {
        CircularProgressIndicator(Modifier.padding(24.dp))
        return
    }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        itemsIndexed(leaderboardData.value) { index, player ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("${index + 1}")
                AsyncImage(player.optString("profile_pic"), null, Modifier.size(40.dp).clip(CircleShape))
                Text(player.optString("full_name"), Modifier.weight(1f))
                Text(player.optInt("score").toString())
            }
        }
    }
}

/**
 * A message to support, sent by ReportIssueSender with the user's id and phone.
 */
@Composable
fun SupportScreen(client: OkHttpClient, baseUrl: String, user: AuthResult) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val message = remember { mutableStateOf("") }
    val isSending = remember { mutableStateOf(false) }
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        FormField(message, "پیام شما")
        Button(enabled = !isSending.value, onClick = {
            isSending.value = true
            scope.launch { ReportIssueSender(user.id, user.phone, baseUrl, client, context, message, isSending) }
        }) { Text("ارسال") }
    }
}
