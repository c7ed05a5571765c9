package app.iptv.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Java-callable forms of what the Java lambdas of this package draw or read: material3's Text and
// Icon and kotlin.Result's members have JVM names that Java cannot call.

@Composable
fun ServerLabel(text: String) {
    Text(text)
}

@Composable
fun BackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
}

fun resultFailure(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

fun resultValue(result: Any?): Any? = (result as Result<*>).getOrNull()
