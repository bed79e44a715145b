/*
 * One class stands in for many small lambdas. caseIndex, fixed at construction, picks a branch in
 * invoke. Each branch casts its argument and returns one of: an mm:ss time, a negated or divided
 * number, a list key, a null check, a coroutine dispatcher, or a serializer lookup. The drawing
 * branch paints rings and returns Unit. Branches 4, 5 and 14 throw NullPointerException after at
 * most a cast. Any caseIndex above 17 or below 0 falls to the last branch.
 */
package com.example.beatpulse.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.example.beatpulse.data.PlaylistEntity
import com.example.beatpulse.data.TrackEntity
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.builtins.nullable

/**
 * Each caseIndex casts value to its own expected type; a wrong type throws ClassCastException.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
class ListKeyAndFormatLambda(private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // when is used as an expression, so each branch's last value is the result. The drawing
        // branch ends in drawArc and therefore yields Unit.
        return when (caseIndex) {
            0 -> {
                // Milliseconds are truncated to whole seconds, and minutes never wrap into hours:
                // 125999 gives 02:05 and 3600000 gives 60:00.
                val sec = (value as Long) / 1000
                // String.format without a Locale uses the default locale, so the digits follow the
                // device's locale.
                String.format("%02d:%02d", sec / 60, sec % 60)
            }
            // Int.MIN_VALUE negates to itself through overflow.
            1 -> -(value as Int)
            // Same negation as case 1. A boxed Long or any other non-Int throws
            // ClassCastException.
            2 -> -(value as Int)
            3 -> {
                // Same formatting as case 0: 59999 gives 00:59.
                val sec = (value as Long) / 1000
                String.format("%02d:%02d", sec / 60, sec % 60)
            }
            // The cast runs first, so a non-Int fails with ClassCastException rather than
            // NullPointerException.
            4 -> {
                value as Int
                throw NullPointerException()
            }
            5 -> {
                value as Int
                throw NullPointerException()
            }
            6 -> {
                // Negative input gives negative parts: -61000 gives sec -61, then -1 and -1,
                // printed as -1:-1.
                val sec = (value as Long) / 1000
                String.format("%02d:%02d", sec / 60, sec % 60)
            }
            // Keys a list item by its track id. Case 9 does the same.
            7 -> (value as TrackEntity).id
            8 -> {
                // Three concentric rings with their progress arcs on top
                val scope = value as DrawScope
                // The centre is half of each dimension, so the rings stay centred even when the
                // area is not square.
                val centerX = scope.size.width / 2f
                val centerY = scope.size.height / 2f
                // A stroke is centred on its radius, so adding half of ringWidth puts the outer
                // ring's edge exactly on the width edge. Only width is read, so an area wider than
                // it is tall overflows the height.
                val baseRadius = scope.size.width / 2f - 10f
                val ringWidth = 20f
                val gap = 15f
                val innerRadius = baseRadius - gap - ringWidth
                // Each ring steps in by gap plus ringWidth, 35: a width of 300 gives radii 140,
                // 105 and 70. Below a width of 160 the innermost radius is negative.
                val innermostRadius = innerRadius - gap - ringWidth

                val ringColor = Color.DarkGray
                // Arcs start at -90 degrees, the top of the circle, and sweep clockwise.
                scope.drawArc(color = ringColor, startAngle = -90f, sweepAngle = 360f, useCenter = false, topLeft = Offset(centerX - baseRadius, centerY - baseRadius), size = Size(baseRadius * 2, baseRadius * 2), style = Stroke(width = ringWidth, cap = StrokeCap.Round))
                scope.drawArc(color = ringColor, startAngle = -90f, sweepAngle = 360f, useCenter = false, topLeft = Offset(centerX - innerRadius, centerY - innerRadius), size = Size(innerRadius * 2, innerRadius * 2), style = Stroke(width = ringWidth, cap = StrokeCap.Round))
                scope.drawArc(color = ringColor, startAngle = -90f, sweepAngle = 360f, useCenter = false, topLeft = Offset(centerX - innermostRadius, centerY - innermostRadius), size = Size(innermostRadius * 2, innermostRadius * 2), style = Stroke(width = ringWidth, cap = StrokeCap.Round))

                // Each progress arc repeats its ring's bounds, so changing a radius means changing
                // both the ring call and the arc call.
                scope.drawArc(color = Color.Transparent, startAngle = -90f, sweepAngle = 0f, useCenter = false, topLeft = Offset(centerX - baseRadius, centerY - baseRadius), size = Size(baseRadius * 2, baseRadius * 2), style = Stroke(width = ringWidth, cap = StrokeCap.Round))
                scope.drawArc(color = Color.Transparent.copy(alpha = 0.7f), startAngle = -90f, sweepAngle = 0f, useCenter = false, topLeft = Offset(centerX - innerRadius, centerY - innerRadius), size = Size(innerRadius * 2, innerRadius * 2), style = Stroke(width = ringWidth, cap = StrokeCap.Round))
                scope.drawArc(color = Color.Transparent.copy(alpha = 0.4f), startAngle = -90f, sweepAngle = 0f, useCenter = false, topLeft = Offset(centerX - innermostRadius, centerY - innermostRadius), size = Size(innermostRadius * 2, innermostRadius * 2), style = Stroke(width = ringWidth, cap = StrokeCap.Round))
            }
            9 -> (value as TrackEntity).id
            // Integer division truncates toward zero, so 7 gives 2 and -7 gives -2.
            10 -> (value as Int) / 3
            // Distinct prefixes keep category and playlist keys apart when their raw ids coincide.
            11 -> "cat_" + (value as String)
            12 -> "pl_" + (value as PlaylistEntity).playlistId
            // Reports whether the value is null, boxed as a Boolean.
            13 -> (value == null) as Any
            14 -> throw NullPointerException()
            // as? yields null both for a null element and for an element that is not a
            // CoroutineDispatcher, without throwing.
            15 -> (value as CoroutineContext.Element?) as? CoroutineDispatcher
            // Works like case 15, but only an ExecutorCoroutineDispatcher passes. A value that is
            // not a CoroutineContext.Element still throws ClassCastException at the first cast.
            16 -> (value as CoroutineContext.Element?) as? ExecutorCoroutineDispatcher
            17 -> {
                // The cast checks only that value is a KClass; the type argument is not checked at
                // run time.
                val kClass = value as KClass<Any>
                // Serializer of the class, or a polymorphic one if the class is an interface
                val permissiveSerializer: KSerializer<Any>? = kClass.serializerOrNull()
                    ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
                // Returns the serializer as found, without the nullable wrapper that the else
                // branch adds.
                permissiveSerializer
            }
            else -> {
                // Every caseIndex not matched above lands here, negatives included.
                val kClass = value as KClass<Any>
                // Serializer of the class, or a polymorphic one if the class is an interface
                val permissiveSerializer: KSerializer<Any>? = kClass.serializerOrNull()
                    ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
                // Null when neither lookup finds a serializer; the wrapper is applied only to a
                // found one.
                permissiveSerializer?.let { it.nullable }
            }
        }
    }
}
