/*
 * Keeps one composable function value that passes each broadcast model to AiBroadcastComposable,
 * so every caller reuses it.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.runtime.Composable

/**
 * As an object, the lambda is built once on first access and shared.
 */
internal object AiBroadcastComposableLambda {

    // Shared composable lambda that renders a single AI broadcast item.
    val instance: @Composable (AiBroadcastComposableModel) -> Unit = { item ->
        AiBroadcastComposable(item)
    }
}
