/*
 * Builds one screen that switches between sign-in and sign-up, keeping each field in its own
 * remembered state. The button sets isLoading and launches runAuthRequest, handing over the
 * MutableStates themselves so it can read the current fields and change the flags. FormField is
 * the shared text input, also used by the support and profile screens.
 */
package com.brivelor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * A text field bound to a state, labelled with label.
 */
@Composable
fun FormField(state: MutableState<String>, label: String) {
    // The caller owns the state. Each keystroke writes straight into it, so the caller reads the
    // text without needing a separate change callback.
    OutlinedTextField(value = state.value, onValueChange = { state.value = it }, label = { Text(label) })
}

/**
 * Sign-in form, or the sign-up form with name and username; runAuthRequest reports the result.
 */
@Composable
fun AuthScreen(client: OkHttpClient, baseUrl: String, onAuthSuccess: (AuthResult) -> Unit) {
    val context = LocalContext.current
    // Requests resume on the main thread, where the toasts and navigation run.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // true is sign-in mode, which the screen starts in.
    val isLogin = remember { mutableStateOf(true) }
    val phone = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val fullName = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    // The title also labels the submit button, so both change together when the mode flips.
    val title = if (isLogin.value) "ورود" else "ثبت نام"
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, style = MaterialTheme.typography.headlineMedium)
        // Name and username appear only in sign-up mode. Their states stay remembered, so text
        // typed before toggling is kept.
        if (!isLogin.value) {
            FormField(fullName, "نام کامل")
            FormField(username, "نام کاربری")
        }
        FormField(phone, "شماره موبایل")
        FormField(password, "رمز عبور")
        // While a request runs, the spinner replaces the button, so a second tap cannot start a
        // second request.
        if (isLoading.value) {
            CircularProgressIndicator()
        } else {
            // isLoading is set before the launch, so the button is gone on the very next frame.
            Button(onClick = {
                isLoading.value = true
                scope.launch {
                    runAuthRequest(client, baseUrl, onAuthSuccess, context, isLogin, phone, username, fullName, password, isLoading)
                }
            }) { Text(title) }
        }
        // Flipping the mode keeps every typed value; only the visible fields change.
        TextButton(onClick = { isLogin.value = !isLogin.value }) {
            Text(if (isLogin.value) "حساب ندارید؟ ثبت نام" else "حساب دارید؟ ورود")
        }
    }
}
