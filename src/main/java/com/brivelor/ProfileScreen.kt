/*
 * Shows and edits the user's profile. On entry, loadProfile receives the field states and
 * isLoading to fill, and until then only a spinner shows. The picker only records a content Uri,
 * which replaces the server picture in the preview and which saveProfile uploads as the
 * profile_pic file. Saving passes every field state to saveProfile. That function clears isSaving,
 * shows the server's message and calls onBack on success or refusal, but not when an exception
 * occurs.
 */
package com.brivelor

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * The user's profile, loaded by loadProfile and saved by saveProfile, which calls onBack with the
 * new name and picture, or with nulls when nothing changed.
 */
@Composable
fun ProfileScreen(client: OkHttpClient, baseUrl: String, userId: String, onBack: (String?, String?) -> Unit) {
    val context = LocalContext.current
    // Requests resume on the main thread, where the toasts and navigation run.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val fullName = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val age = remember { mutableStateOf("") }
    val gender = remember { mutableStateOf("") }
    // This is the server URL of the current picture, shown until a new image is picked.
    val profilePicUrl = remember { mutableStateOf("") }
    // Stays null until the user picks an image. A picked image takes precedence in the preview and
    // is what saveProfile uploads.
    val selectedImageUri = remember { mutableStateOf<Uri?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val isSaving = remember { mutableStateOf(false) }
    // A cancelled picker returns null, which leaves any earlier choice in place.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) selectedImageUri.value = uri
    }
    // The load is launched in the screen's scope rather than in the effect's own coroutine. Its
    // lifetime is therefore the screen's, and a change of userId does not cancel a load already
    // running.
    LaunchedEffect(userId) {
        scope.launch { loadProfile(client, baseUrl, userId, context, fullName, username, phone, age, gender, profilePicUrl, isLoading) }
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isLoading.value) {
            CircularProgressIndicator()
            // Leaves the column early, so only the spinner is composed while loading.
            return@Column
        }
        AsyncImage(
            model = selectedImageUri.value ?: profilePicUrl.value,
            contentDescription = null,
            modifier = Modifier.size(96.dp).clip(CircleShape)
        )
        TextButton(onClick = { picker.launch("image/*") }) { Text("انتخاب عکس") }
        FormField(fullName, "نام کامل")
        FormField(username, "نام کاربری")
        FormField(phone, "شماره موبایل")
        // This state is uploaded with every save, whatever it holds.
        FormField(password, "رمز عبور جدید")
        FormField(age, "سن")
        FormField(gender, "جنسیت")
        // The button is disabled while saving. saveProfile resets isSaving on every outcome,
        // including exceptions.
        Button(enabled = !isSaving.value, onClick = {
            isSaving.value = true
            scope.launch {
                saveProfile(context, client, baseUrl, userId, onBack, selectedImageUri, fullName, username, phone, password, age, gender, isSaving)
            }
        }) { Text("ذخیره") }
    }
}
