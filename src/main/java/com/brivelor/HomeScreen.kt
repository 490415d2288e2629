/*
 * Draws the home screen: a modal drawer that lists the secondary screens, a header with the user's
 * picture, name, score and coins, and a lazy list of game cards. homeGames builds each game's page
 * and icon URL from baseUrl, and HomeScreen remembers that list per baseUrl. Choosing a drawer
 * entry first closes the drawer and then calls onNavigate. Choosing a game turns its URL and title
 * into a Screen.Game. All navigation goes back to the caller through onNavigate.
 */
package com.brivelor

import android.content.Context
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.launch

/**
 * The seven games, each a page and an icon of the server under baseUrl.
 */
fun homeGames(baseUrl: String): List<GameItem> = listOf(
    Triple("bubble", "شلیک حباب", "حباب\u200cهای هم\u200cرنگ را بترکان"),
    Triple("ladders", "مار و پله", "تاس بینداز و به خانه آخر برس"),
    Triple("cards", "بازی کارت\u200cها", "کارت\u200cهای جفت را پیدا کن"),
    Triple("snake", "مار نئونی", "مار را بزرگ کن و به دیوار نخور"),
    Triple("tictactoe", "بازی دوز", "سه نشان در یک ردیف بچین"),
    Triple("maze", "هزارتوی نئونی", "راه خروج از هزارتو را پیدا کن"),
    Triple("tanks", "نبرد تانک\u200cها", "تانک\u200cهای دشمن را نابود کن")
).map { (name, title, description) ->
    GameItem(title, "${baseUrl}games/$name.html", description, "${baseUrl}icons/$name.png")
}

/**
 * Icon, title and description of a game, with the button that opens it.
 */
@Composable
fun GameCardContent(accentColor: Color, game: GameItem, context: Context, onGameSelect: (String, String) -> Unit) {
    // The icon has a fixed size, the text column fills the middle, and the button sits at the end.
    Row(
        Modifier.fillMaxSize().padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads the icon URL asynchronously. It has no content description, so the title
        // beside it carries the meaning.
        AsyncImage(
            model = ImageRequest.Builder(context).data(game.iconUrl).build(),
            contentDescription = null,
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(12.dp))
        )
        // weight gives the text all the width left after the icon and the button, so a long
        // description wraps instead of pushing the button out.
        Column(Modifier.weight(1f)) {
            Text(game.title, color = accentColor, fontWeight = FontWeight.Bold)
            // The text is fixed to white whatever the theme, while the title takes the accent
            // colour.
            Text(game.description, color = Color.White, style = MaterialTheme.typography.bodySmall)
        }
        Button(
            onClick = GameSelectAction(onGameSelect, game),
            colors = ButtonDefaults.buttonColors(containerColor = accentColor, contentColor = Color.Black)
        ) { Text("بازی") }
    }
}

/**
 * Header with the user's name, score and coins, the drawer of the other screens, the online
 * section and the game list.
 */
@Composable
fun HomeScreen(user: AuthResult, baseUrl: String, onNavigate: (Screen) -> Unit) {
    // Stores no state of its own. The user shown comes from the caller, so the header updates only
    // when AppNavigation passes a new user.
    val context = LocalContext.current
    // This scope belongs to the composition, so pending drawer animations and navigation are
    // cancelled when home leaves the screen.
    val scope = rememberCoroutineScope()
    // The drawer starts closed each time home enters the composition.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The list is rebuilt only when baseUrl changes.
    val games = remember(baseUrl) { homeGames(baseUrl) }
    // The list order is the drawer order.
    val entries = listOf(
        "پروفایل" to Screen.Profile,
        "تبدیل امتیاز به سکه" to Screen.Withdraw,
        "جدول امتیازات" to Screen.Leaderboard,
        "فروشگاه تم" to Screen.ThemeStore,
        "پشتیبانی" to Screen.Support,
        "درباره ما" to Screen.About
    )
    ModalNavigationDrawer(drawerState = drawerState, drawerContent = {
        ModalDrawerSheet {
            entries.forEach { (label, target) ->
                NavigationDrawerItem(label = { Text(label) }, selected = false, onClick = {
                    scope.launch {
                        // closeHomeDrawer suspends until the close animation finishes, so the
                        // target screen replaces home only after the drawer is shut.
                        closeHomeDrawer(drawerState)
                        onNavigate(target)
                    }
                })
            }
        }
    }) {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Opening also suspends for its animation, so it has to run inside a coroutine
                // from the scope.
                IconButton(onClick = { scope.launch { openHomeDrawer(drawerState) } }) {
                    Icon(Icons.Default.Menu, contentDescription = "منو")
                }
                // The model is the picture URL string from the user, loaded by Coil.
                AsyncImage(model = user.profilePic, contentDescription = null, modifier = Modifier.size(48.dp).clip(CircleShape))
                Column(Modifier.weight(1f)) {
                    Text(user.name, style = MaterialTheme.typography.titleLarge)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("امتیاز: ${user.score}")
                        Text("سکه: ${user.coins}")
                    }
                }
            }
            Button(onClick = ComingSoonToast(context), modifier = Modifier.fillMaxWidth()) { Text("بخش آنلاین") }
            // Adapts a card's (url, title) callback into a Screen.Game route for AppNavigation.
            val onGameSelect: (String, String) -> Unit = { url, title -> onNavigate(Screen.Game(url, title)) }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Items are addressed by index over games.size. HomeScreenItemsNullContentType
                // returns null for every game, so all cards share one content type.
                items(
                    games.size,
                    key = HomeScreenItemsKey({ it.title }, games),
                    contentType = HomeScreenItemsContentType(HomeScreenItemsNullContentType, games)
                ) { index ->
                    with(HomeScreenGameItems(games, context, onGameSelect)) { Item(index) }
                }
            }
        }
    }
}
