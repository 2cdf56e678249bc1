package androidx.compose.ui.input.pointer;

/**
 * R8 holder the mini-app SDK builds at its start and keeps in SuperappInitializer.Dependencies
 * (pointerHandler); nothing reads it, so it holds nothing.
 */
public final class z_2 {
}
