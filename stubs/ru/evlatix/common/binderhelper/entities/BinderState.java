// Stand-in for the binder helper of the renamed third-party SDKs (not served): connection states.
package ru.evlatix.common.binderhelper.entities;

public enum BinderState { DISCONNECTED, CONNECTING, CONNECTED }
