/*
 * Holds one user's identity, contact, score, coin and picture values.
 */
package com.brivelor

data class AuthResult(
    val id: String,
    val name: String,
    val phone: String,
    val score: Int,
    val coins: Int,
    val profilePic: String
)
