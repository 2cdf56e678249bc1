// Stand-in for the binder helper of the renamed third-party SDKs (not served): a binder helper that
// keeps its binding for a while after the last user lets go.
package ru.evlatix.common.binderhelper

import android.os.IInterface

interface CachedBinderHelper<BinderInterface : IInterface?> : BinderHelper<BinderInterface>
