package com.example.beatpulse.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.example.beatpulse.theme.PaletteColors

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Full-width Row holding the heading text and an icon button whose click handler is built from
 * viewModel.
 */
internal class StatsScreenItem0Content(
    val viewModel: StatsViewModel,
    val palette: PaletteColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        val composer = p1
        // With mask 3, p2 = 2 and u() true take the A() branch. Low bits 0, 1 or 3 always build
        // the row.
        if (p2 and 3 != 2 || !composer.u()) {
            // Row node holding the title text and an icon button
            val modifier = SizeKt.f(Modifier.Companion.d, 1.0f)
            val measurePolicy = RowKt.a(Arrangement.f, Alignment.Companion.k, composer, 54)
            val compositeKeyHash = composer.C().hashCode()
            val localMap = composer.F()
            val materializedModifier = ComposedModifierKt.d(composer, modifier)
            val factory = ComposeUiNode.Companion.b
            // A null w() ends the method with a NullPointerException, so nothing below runs
            // without it.
            if (composer.w() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            // t() here pairs with R() at the end. The text and button emitted between them are the
            // Row's children.
            composer.t()
            if (composer.n()) {
                composer.y(factory)
            } else {
                composer.H()
            }
            Updater.c(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap, ComposeUiNode.Companion.e)
            Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, materializedModifier, ComposeUiNode.Companion.d)
            val title = androidx.compose.ui.platform.e.a("\uD83D\uDCCA ",
                    StringResources_androidKt.a(com.polonio.duwave.R.string.stats_title, composer))
            val style = TextStyle.a(MaterialTheme.b(composer).e, 0L, 0L, FontWeight.k, null, 0L, 0L, null,
                    16777211)
            TextKt.b(title, null, Color.f, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 384, 0, 131066)
            composer.U(993948314)
            val changed = composer.m(viewModel)
            var remembered = composer.h()
            // The click lambda is rebuilt only when viewModel changed or nothing was stored yet.
            // Otherwise the stored instance is reused.
            if (changed || remembered === Composer.Companion.a) {
                remembered = androidx.compose.animation.core.e(viewModel, 20)
                composer.L(remembered)
            }
            // h() yields Any, so whatever L() stores here must be a Function0<Unit>, or this cast
            // fails on the next pass.
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as Function0<Unit>
            composer.K()
            IconButtonKt.a(onClick, null, false, null, null,
                    ComposableLambdaKt.b(157174159, StatsScreenItem0Icon(palette), composer), composer,
                    1572864, 62)
            composer.R()
        } else {
            composer.A()
        }
    }
}
