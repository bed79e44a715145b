/*
 * Builds the statistics title row directly through the composer's node calls instead of calling
 * Row, then composes a heading Text and a refresh IconButton as the row's children. The file-level
 * suppressions and the opt-in allow Compose internals such as invalidApplier and materialize.
 * Inside invoke the order is fixed: measure policy, key hash, locals and modifier are gathered,
 * the node is started and then created or reused, its properties are written through Updater, the
 * children are emitted, and endNode closes the row.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function2

/**
 * Full-width Row holding the heading text and an icon button whose click handler is built from
 * viewModel.
 */
internal class StatsTitleItemContent(
    val viewModel: StatsViewModel,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // With mask 3, changed = 2 and skipping true take the skipToGroupEnd() branch. Low bits 0, 1 or 3 always build
        // the row.
        if (changed and 3 != 2 || !composer.skipping) {
            // Row node holding the title text and an icon button
            val modifier = Modifier.fillMaxWidth(1.0f)
            // The composable block on the next line must assign this before updater.set reads it,
            // or the read throws UninitializedPropertyAccessException.
            lateinit var measurePolicy: MeasurePolicy
            // SpaceBetween pushes the title to the start and the button to the end, and
            // CenterVertically lines both up on the row's middle.
            composable(composer) { measurePolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically) }
            // The Long key hash is folded to an Int by hashCode() before it is written to the
            // node.
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            // materialize resolves any composed modifiers against this composer, so the node
            // receives a plain modifier chain.
            val materializedModifier = composer.materialize(modifier)
            val factory = ComposeUiNode.Constructor
            // A null applier ends the method with a NullPointerException, so nothing below runs
            // without it.
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            // startReusableNode() here pairs with endNode() at the end. The text and button emitted between them are the
            // Row's children.
            composer.startReusableNode()
            // On the first composition at this position a node is created from the factory; on
            // later passes the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Updater.set writes a property only while inserting or when its value differs from
            // the one stored last time, so unchanged properties aren't rewritten on recomposition.
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            // reconcile runs its block on every pass, not only when something changed.
            updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            composable(composer) {
            // The title is a fixed prefix plus the localized stats_title string, resolved during
            // composition.
            val title = "\uD83D\uDCCA " +
                    stringResource(com.polonio.duwave.R.string.stats_title)
            // The theme's headlineMedium style with only the weight changed to bold; the text
            // colour is always white, whatever the palette.
            val style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
            Text(title, color = Color.White, style = style)
            }
            // The replace group gives the remembered click lambda a stable slot, and it is closed
            // before the button is emitted.
            composer.startReplaceGroup(993948314)
            // changedInstance compares by identity, so a different StatsViewModel object forces a
            // new lambda.
            val changed = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            // The click lambda is rebuilt only when viewModel changed or nothing was stored yet.
            // Otherwise the stored instance is reused.
            if (changed || remembered === Composer.Empty) {
                // A click calls loadStats, which runs the statistics query again and replaces the
                // state.
                remembered = { viewModel.loadStats() }
                composer.updateRememberedValue(remembered)
            }
            // rememberedValue() yields Any, so whatever updateRememberedValue() stores here must be a Function0<Unit>, or this cast
            // fails on the next pass.
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as Function0<Unit>
            composer.endReplaceGroup()
            // The button's content is StatsRefreshIcon built with palette; the cast gives
            // IconButton the composable function type it expects.
            composable(composer) { IconButton(onClick,
                    content = composableLambdaInstance(157174159, true, StatsRefreshIcon(palette)) as @Composable () -> Unit) }
            composer.endNode()
        } else {
            // When skipped, the row and its children from the previous pass stay as they are.
            composer.skipToGroupEnd()
        }
    }
}
