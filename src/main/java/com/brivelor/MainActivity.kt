/*
 * Builds the app's single Compose screen. It reads the saved user profile and look from private
 * preferences once at creation, then passes them to AppNavigation. Theme and background are kept
 * as Compose state, so a call to onThemeChange both redraws MygameTheme and writes the new values
 * back to the same preferences. The profile values are read only in onCreate and are not refreshed
 * by this class.
 */
package com.brivelor

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.content.edit
import com.brivelor.ui.theme.AppTheme
import com.brivelor.ui.theme.MygameTheme
import okhttp3.OkHttpClient

class MainActivity : ComponentActivity() {
    /**
     * Created once per activity instance and passed to AppNavigation.
     */
    private val client = OkHttpClient()
    // The launch intent's extra "base_url", when given, replaces the default server address.
    private val baseUrl by lazy { intent.getStringExtra("base_url") ?: "https://www.gamehub.example/game/" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val sharedPreferences = getSharedPreferences("mory_game_prefs", MODE_PRIVATE)
        // Missing keys give empty strings or zero, so a first launch passes blank user fields.
        val savedId = sharedPreferences.getString("userId", "") ?: ""
        val savedName = sharedPreferences.getString("userName", "") ?: ""
        val savedPhone = sharedPreferences.getString("userPhone", "") ?: ""
        val savedScore = sharedPreferences.getInt("userScore", 0)
        val savedCoins = sharedPreferences.getInt("userCoins", 0)
        val savedProfilePic = sharedPreferences.getString("profilePic", "") ?: ""
        
        val savedTheme = sharedPreferences.getString("app_theme", "DEFAULT") ?: "DEFAULT"
        val savedBg = sharedPreferences.getString("app_bg", "") ?: ""

        setContent {
            // AppTheme.valueOf throws if the stored name matches no AppTheme constant, and
            // remember keeps this state across recompositions.
            var appTheme by remember { mutableStateOf(AppTheme.valueOf(savedTheme)) }
            var appBg by remember { mutableStateOf(savedBg) }
            
            MygameTheme(theme = appTheme) {
                AppNavigation(
                    client = client,
                    baseUrl = baseUrl,
                    appTheme = appTheme,
                    appBg = appBg,
                    currentUserId = savedId,
                    currentUserName = savedName,
                    currentUserPhone = savedPhone,
                    currentUserScore = savedScore,
                    currentUserCoins = savedCoins,
                    currentUserProfilePic = savedProfilePic,
                    onThemeChange = { newTheme, newBg ->
                        appTheme = newTheme
                        appBg = newBg
                        sharedPreferences.edit {
                            // The enum's name is stored so that the valueOf call above can restore
                            // it on the next launch.
                            putString("app_theme", newTheme.name)
                            putString("app_bg", newBg)
                        }
                    }
                )
            }
        }
    }
}
