package androidx.compose.material;

/**
 * R8 holder the mini-app SDK builds at its start and keeps in SuperappInitializer.Dependencies
 * (themeState); nothing reads it, so it holds nothing.
 */
public final class r0_2 {
}
