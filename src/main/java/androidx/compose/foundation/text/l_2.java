package androidx.compose.foundation.text;

/**
 * R8 holder that SuperappApiRegistry builds once and keeps; nothing reads it, so it holds nothing.
 */
public final class l_2 {
}
