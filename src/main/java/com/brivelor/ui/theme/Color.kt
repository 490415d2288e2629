package com.brivelor.ui.theme

import androidx.compose.ui.graphics.Color

// Default theme
val NeonPrimary = Color(0xFF00FFCC)
/**
 * Literals are 0xAARRGGBB: the leading FF is full opacity, so 0xFFFF007F is opaque with red FF,
 * green 00, blue 7F.
 */
val NeonSecondary = Color(0xFFFF007F)
val DarkBackground = Color(0xFF0F172A)
val DarkSurface = Color(0xFF1E293B)
val TextWhite = Color(0xFFF8FAFC)

// 1. Blue Black (Cool Dark)
val NeonBluePrimary = Color(0xFF00BFFF)
val PureBlackBackground = Color(0xFF000000)
val DarkGreySurface = Color(0xFF121212)

// 2. Hacker Green (Matrix)
val HackerGreen = Color(0xFF39FF14)    // Neon Green

// 3. Gold
val GoldPrimary = Color(0xFFFFD700)    // Gold
val GoldBackground = Color(0xFF1A1A1A)

// 4. White Yellow (Clean)
val WhiteBg = Color(0xFFFFFFFF)
val BrightYellow = Color(0xFFFFEA00)
/**
 * Same value as GoldBackground but a separate constant, so changing one leaves the other as it is.
 */
val DarkText = Color(0xFF1A1A1A)

// 5. Purple Pink
val GirlPink = Color(0xFFFF69B4)
val GirlPurple = Color(0xFFDA70D6)

// 6. Red Grey (Warrior)
val BoyRed = Color(0xFFFF0000)
val BoyGrey = Color(0xFF2B2B2B)

// 8. SpongeBob Theme
val SpongeBobYellow = Color(0xFFFFF700)
val SpongeBobBrown = Color(0xFF8B4513)

// Material 3 defaults
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)
