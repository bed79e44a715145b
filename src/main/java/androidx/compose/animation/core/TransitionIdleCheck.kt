/*
 * Mode 0 reports true if d's value differs from a.a(), if h() is true or if state h holds true;
 * other modes return b().
 */
package androidx.compose.animation.core

class TransitionIdleCheck(val transition: Transition<*>, val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                !(transition.d.value == transition.a.a()) || transition.h() || transition.h.value as Boolean
            }
            else -> {
                transition.b()
            }
        }
    }
}
