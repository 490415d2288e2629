package com.brivelor.ui.theme

/**
 * Each constant must be mapped in MygameTheme, whose when has no else branch.
 */
enum class AppTheme {
    DEFAULT,        // Deep Dark + Neon
    BLUE,           // Pure Black + Blue
    HACKER,         // Matrix Black + Green
    GOLD,           // Dark Grey + Gold
    WHITE_YELLOW,   // White + Yellow
    GIRL,           // Dark Purple + Pink
    BOY,            // Pure Black + Red
    SPONGEBOB,      // Yellow + Brown + Blue
    ELF_GIRL        // Dark Purple + Orchid + Aqua
}
