/*
 * Turns an AppTheme choice into a Material 3 look for whatever UI is passed in. Each of the nine
 * private schemes is built once with darkColorScheme or lightColorScheme, mostly from the named
 * colors in Color.kt. Any role a scheme leaves out, such as onSurface in the Gold, Girl, Boy,
 * SpongeBob and Elf Girl schemes, keeps that builder's default. MygameTheme picks one scheme per
 * call and hands it to MaterialTheme together with the shared Typography. Light or dark comes only
 * from the chosen scheme, since no system setting is read here.
 */
package com.brivelor.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// 9. Elf Girl
private val ElfGirlColorScheme = darkColorScheme(
    primary = Color(0xFFD489FF), // Orchid
    onPrimary = Color.Black,
    secondary = Color(0xFF5FFFE0), // Aqua
    onSecondary = Color.Black,
    background = Color(0xFF1A0033), // Deep purple
    onBackground = Color.White,
    surface = Color(0xFF2D004D) // Dark purple
)

// 1. Default
private val DarkColorScheme = darkColorScheme(
    primary = NeonPrimary,
    onPrimary = DarkBackground,
    secondary = NeonSecondary,
    onSecondary = Color.White,
    background = DarkBackground,
    onBackground = TextWhite,
    surface = DarkSurface,
    onSurface = TextWhite
)

// 2. Blue Black
private val BlueBlackColorScheme = darkColorScheme(
    primary = NeonBluePrimary,
    onPrimary = Color.Black,
    secondary = NeonPrimary, // Keep cyan as secondary
    onSecondary = Color.Black,
    background = PureBlackBackground,
    onBackground = Color.White,
    surface = DarkGreySurface,
    onSurface = Color.White
)

// 3. Hacker Green
private val HackerColorScheme = darkColorScheme(
    primary = HackerGreen,
    onPrimary = Color.Black,
    secondary = Color(0xFFFF3D00), // Contrast color (Deep Orange)
    onSecondary = Color.White,
    background = Color.Black,
    onBackground = HackerGreen,
    surface = Color(0xFF001100),
    onSurface = HackerGreen
)

// 4. Gold
private val GoldColorScheme = darkColorScheme(
    primary = GoldPrimary,
    onPrimary = Color.Black,
    secondary = Color(0xFF2196F3), // Blue contrast
    onSecondary = Color.White,
    background = GoldBackground,
    onBackground = GoldPrimary,
    surface = Color(0xFF2A2A00)
)

// 5. White Yellow
private val WhiteYellowColorScheme = lightColorScheme(
    primary = BrightYellow,
    onPrimary = DarkText,
    secondary = NeonBluePrimary,
    onSecondary = Color.White,
    background = WhiteBg,
    onBackground = DarkText,
    surface = Color(0xFFF0F0F0), // Light grey
    onSurface = DarkText
)

// 6. Girl Theme
private val GirlColorScheme = darkColorScheme(
    primary = GirlPink,
    onPrimary = Color.White,
    secondary = Color(0xFF00E5FF), // Cyan contrast
    onSecondary = Color.Black,
    background = Color(0xFF2D002D), // Dark purple
    onBackground = Color.White,
    surface = Color(0xFF4D004D)
)

// 7. Boy Theme
private val BoyColorScheme = darkColorScheme(
    primary = BoyRed,
    onPrimary = Color.White,
    secondary = GoldPrimary, // Gold contrast
    onSecondary = Color.Black,
    background = PureBlackBackground,
    onBackground = Color.White,
    surface = BoyGrey
)

// 8. SpongeBob Theme
private val SpongeBobColorScheme = lightColorScheme(
    primary = SpongeBobYellow,
    onPrimary = SpongeBobBrown,
    secondary = Color(0xFF03A9F4), // Blue
    onSecondary = Color.White,
    background = Color(0xFFFFF9C4), // Cream yellow
    onBackground = SpongeBobBrown,
    surface = SpongeBobBrown // Pants
)

/**
 * With no theme argument, the neon DarkColorScheme applies, so callers only pass a value when the
 * user has picked another theme.
 */
@Composable
fun MygameTheme(
    theme: AppTheme = AppTheme.DEFAULT,
    content: @Composable () -> Unit
) {
    // This when is an expression over an enum, so it must be exhaustive: adding an AppTheme
    // constant breaks the build until it gets a branch here. For example, SPONGEBOB maps to a
    // light scheme with a cream background and brown text.
    val colorScheme = when (theme) {
        AppTheme.DEFAULT -> DarkColorScheme
        AppTheme.BLUE -> BlueBlackColorScheme
        AppTheme.HACKER -> HackerColorScheme
        AppTheme.GOLD -> GoldColorScheme
        AppTheme.WHITE_YELLOW -> WhiteYellowColorScheme
        AppTheme.GIRL -> GirlColorScheme
        AppTheme.BOY -> BoyColorScheme
        AppTheme.SPONGEBOB -> SpongeBobColorScheme
        AppTheme.ELF_GIRL -> ElfGirlColorScheme
    }

    // Everything inside content reads these colors and text styles through MaterialTheme, so a
    // change of theme shows up there on the next recomposition.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
