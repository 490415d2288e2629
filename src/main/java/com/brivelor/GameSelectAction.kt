package com.brivelor

// Click action that passes the chosen game's URL and title to the selection callback.
internal class GameSelectAction(
    private val onGameSelect: (String, String) -> Unit,
    private val game: GameItem
) : () -> Unit {

    /**
     * Arguments go URL first, then title, matching the callback's (String, String) order; swapping
     * them would compile silently.
     */
    override fun invoke() {
        onGameSelect.invoke(game.url, game.title)
    }
}
