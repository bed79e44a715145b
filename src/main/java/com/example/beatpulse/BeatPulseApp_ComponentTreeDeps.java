/*
 * Empty class whose only role is to carry the ComponentTreeDeps annotation.
 */
package com.example.beatpulse;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public final class BeatPulseApp_ComponentTreeDeps {
}
