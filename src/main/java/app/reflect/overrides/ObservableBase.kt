/*
 * Base for observables whose subscribe checks the observer, calls the subclass's onNext and sends
 * every failure out as a NullPointerException. The remaining abstract methods leave scoring,
 * weighting, type resolution and descriptor handling to subclasses.
 */
package app.reflect.overrides

import app.ui.util.ParcelableListWriter
import java.util.Objects
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.types.x_2
import reporting.ErrorReporter
import typing.TypeReference

abstract class ObservableBase : LibraryUpdateScreenEvent {

    abstract fun onNext(observer: CloudColors)

    abstract fun measureScore(value: Any): Float

    abstract fun applyWeight(weight: Float, value: Any)

    abstract fun resolveType(reference: TypeReference): x_2

    abstract fun onMemberVisited(member: CallableMemberDescriptor)

    abstract fun linkDescriptors(first: CallableMemberDescriptor, second: CallableMemberDescriptor)

    /**
     * Open so subclasses can replace the default, which hands the collection to member.J0
     * unchanged.
     */
    open fun addOverriddenMembers(member: CallableMemberDescriptor, overridden: Collection<*>) {
        member.J0(overridden)
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    fun subscribe(observer: CloudColors) {
        Objects.requireNonNull(observer, "observer is null")
        try {
            onNext(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // Catching Throwable includes Errors. Callers see only a NullPointerException and must
            // read its cause for the original failure.
            ParcelableListWriter.handleThrowable(e)
            ErrorReporter.report(e)
            // other failures are reported and rethrown wrapped in a NullPointerException
            val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            npe.initCause(e)
            throw npe
        }
    }
}
