/*
 * Static helpers for a linear mapping, a list read that follows a call to zzh.zzh, building and
 * logging strings, and rejecting any non-null value. The class is also a schedule callback whose
 * type check only casts its argument to Receiver. The helpers share no state, and none needs a
 * call order.
 */
package androidx.compose.animation;

import bridge.Receiver;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.ironsource.mediationsdk.logger.IronLog;

import dispatch.Dispatcher;

import java.util.List;

public final class a_2 implements Dispatcher.ScheduleCallback {
    /**
     * Both arguments are discarded, and the instance holds no state.
     */
    public a_2(Receiver.EventData eventData, int value) {}

    /**
     * Shifts by offset, scales, then adds base: value 5, offset 1, scale 2 and base 3 give (5 - 1)
     * * 2 + 3 = 11.
     */
    public static float a(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /**
     * zzh.zzh runs before the read, with the operation's name, count and the list. An index
     * outside the list makes get throw IndexOutOfBoundsException.
     */
    public static Object b(zzbl operation, int count, List list, int index) {
        zzh.zzh(operation.name(), count, list);
        return list.get(index);
    }

    /**
     * capacity only sets the starting buffer size. For example, "a", 3, "-" and 7 give "a3-7".
     */
    public static String c(int capacity, String prefix, int number, String separator, int branchLength) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(number);
        sb.append(separator);
        sb.append(branchLength);
        return sb.toString();
    }

    public static String e(StringBuilder sb, List list, String suffix) {
        sb.append(list);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns quietly for null and throws ClassCastException for any other value.
     */
    public static void f(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Appends onto the caller's builder, so text already in it is logged as well, and the builder
     * keeps both appended strings.
     */
    public static void g(StringBuilder sb, String first, String second, IronLog ironLog) {
        sb.append(first);
        sb.append(second);
        ironLog.verbose(sb.toString());
    }

    /**
     * A value that is not a Receiver throws ClassCastException, and null throws
     * NullPointerException from getClass.
     */
    @Override
    public void checkType(Object obj) {
        ((Receiver) obj).getClass();
    }
}
