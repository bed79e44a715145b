/*
 * Packs many unrelated zero-argument callbacks into one class. Each instance stores a target and
 * an integer kind, and invoke casts the target to the type that kind expects before running that
 * body. Calls keep no state of their own, so their only effects are on the target or in the
 * helpers they call. A target of the wrong type for its kind fails with ClassCastException at the
 * cast. Any kind without its own branch, including 19 and 20, falls through to the
 * serial-descriptor code at the end.
 */
package androidx.compose.animation.core

import android.app.RemoteAction
import androidx.compose.foundation.layout.SerialDescriptorBuilderLambda
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.TextClassificationHelperApi28
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.node.DrawModifierNodeKt
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.window.SafeWindowExtensionsProvider
import androidx.window.core.Version
import androidx.window.reflection.ReflectionUtils
import com.example.beatpulse.ShareActivity
import com.example.beatpulse.data.AppDatabase_Impl
import com.example.beatpulse.data.PreferencesManager
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.util.ArrayList
import kotlin.reflect.KType
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextAwareKt
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt

// Runs one of several no-argument lambda bodies, selected by [kind], on [target].
class LambdaDispatcher0(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Shared Unit value returned by the branches that act only for their side effect.
        val unit = Unit
        when (kind) {
            0 -> {
                return SuspendAnimationKt.i((target as CoroutineScope).coroutineContext)
            }
            1 -> {
                val transition = target as SeekableTransitionState<*>
                val totalDuration = transition.e
                // A null e resets f to 0; otherwise the state value is read as any Number and
                // truncated to Long, so 2.9f would give 2.
                transition.f = if (totalDuration != null) (totalDuration.l.value as Number).toLong() else 0L
                return unit
            }
            // Kinds 2, 10 and 24 return the target itself; 2 and 10 only add a cast, which throws
            // if the target has another type.
            2 -> { return target as Rect }
            3 -> { return (target as TextContextMenuDataProvider).V0() }
            4 -> {
                (target as TextContextMenuSession).close()
                return unit
            }
            5 -> {
                TextClassificationHelperApi28.a((target as RemoteAction).actionIntent)
                return unit
            }
            6 -> {
                val node = target as TextFieldMagnifierNodeImpl28
                if (!node.w) {
                    throw NullPointerException()
                }
                // Reached only when w is true; the stored size state must hold an IntSize or the
                // cast throws.
                val sizeForMagnifier = node.x.value as IntSize
                return TextFieldMagnifierKt.a(node.t, node.u, node.v, sizeForMagnifier)
            }
            7 -> {
                return (target as State<*>).value as Offset
            }
            8 -> {
                DrawModifierNodeKt.a(target as AndroidRippleNode)
                return unit
            }
            9 -> {
                // Any value of 1.0 or more maps to 1.0, and everything below it, such as 0.99,
                // maps to 0.3.
                return if (((target as FloatProducer).b()) >= 1.0f) 1.0f else 0.3f
            }
            10 -> { return target as TextForegroundStyle }
            11 -> {
                @Suppress("USELESS_CAST")
                return SavedStateHandleSupport.c(target as ViewModelStoreOwner)
            }
            12 -> {
                val owner = target as SavedStateRegistryOwner
                owner.a().a(Recreator(owner))
                return unit
            }
            13 -> {
                // True when the extensions provider exposes a public getWindowExtensions() of the expected type
                val safeProvider = target as SafeWindowExtensionsProvider
                // The class loader in a resolves both names. A missing class or method throws
                // ClassNotFoundException or NoSuchMethodException, which propagates out of invoke
                // instead of giving false.
                val providerClass: Class<*> = safeProvider.a.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val getWindowExtensionsMethod: Method = providerClass.getDeclaredMethod("getWindowExtensions")
                val windowExtensionsClass: Class<*> = safeProvider.a.loadClass("androidx.window.extensions.WindowExtensions")
                return ReflectionUtils.a(getWindowExtensionsMethod, windowExtensionsClass) && Modifier.isPublic(getWindowExtensionsMethod.modifiers)
            }
            14 -> {
                val version = target as Version
                // Major is shifted left by 64 bits and minor by 32, so 1.2.3 becomes 2^64 + 2·2^32
                // + 3 = 18446744082299486211. Comparing results orders versions by major, then
                // minor, then patch, as long as minor and patch stay within 0 to 2^32−1.
                return BigInteger.valueOf(version.major.toLong())
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(version.minor.toLong()))
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(version.patch.toLong()))
            }
            15 -> {
                (target as ShareActivity).finish()
                return unit
            }
            16 -> {
                return AppDatabase_Impl.initDao(target as AppDatabase_Impl)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Int) -> Unit
                // The callback always receives the fixed argument 2, and the branch returns Unit.
                callback(2)
                return unit
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as () -> Any?
                callback()
                // Whatever the callback returned is discarded, so this branch always yields Unit.
                return unit
            }
            21 -> {
                return SnapshotStateKt.g((target as PreferencesManager).librarySortOrder)
            }
            22 -> {
                val span = target as ShaderBrushSpan
                val size = span.c.value as Size
                // No shader is made for an unspecified size or for one with a zero or negative
                // side, so a 0 × 100 size returns null.
                if (size != Size.Unspecified && !size.isEmpty()) {
                    return span.a.createShader(size)
                }
                return null
            }
            23 -> {
                return (target as Array<*>).iterator()
            }
            24 -> {
                return target
            }
            25 -> {
                val polymorphicClassName = "kotlinx.serialization.Polymorphic"
                // Builds an open polymorphic descriptor with no type parameters, whose elements
                // come from a SerialDescriptorBuilderLambda of mode 27 over this serializer. It
                // then passes that descriptor, with the serializer's a, to ContextAwareKt.b.
                return ContextAwareKt.b(
                    SerialDescriptorsKt.e(
                        polymorphicClassName,
                        PolymorphicKind.OPEN,
                        arrayOf(),
                        SerialDescriptorBuilderLambda(target as PolymorphicSerializer<*>, 27)
                    ),
                    (target as PolymorphicSerializer<*>).a
                )
            }
            26 -> {
                val arguments = target as ArrayList<*>
                // Only the first element is used: an empty list throws IndexOutOfBoundsException,
                // and a non-KType element throws ClassCastException.
                return arguments[0].let { it as KType }.k()
            }
            else -> {
                return PluginGeneratedSerialDescriptorKt.a(
                    target as SerialDescriptorImpl,
                    (target as SerialDescriptorImpl).k
                )
            }
        }
    }
}
