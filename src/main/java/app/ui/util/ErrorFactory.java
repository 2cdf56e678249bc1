package app.ui.util;

import android.util.Log;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import app.analytics.events.ItemPredicate;
import app.analytics.events.MaxLengthValidator;
import games.my.mrgs.MRGSError;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Shared static helpers: state checks that throw, SDK errors built from a message, length rules for
 * stat strings, the coroutine contexts that Room work runs on, and the purchase-flow stage that the
 * store billing modules report.
 */
public final class ErrorFactory {
    private static final String TAG = "PurchaseFlow";

    /** Last stage the purchase flow reached ("started", "succeeded", "canceled", "failed"). */
    private static volatile String purchaseStage;

    private ErrorFactory() {
    }

    /** Throws IllegalStateException with the message when the expression is false. */
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void require(boolean expression, String message) {
        checkState(expression, message);
    }

    /** An SDK error with the message as its text. */
    public static MRGSError create(String message) {
        return new MRGSError(0, message);
    }

    public static MRGSError fromMessage(String message) {
        return create(message);
    }

    /** Rules for a stat string of at most maxLength UTF-16 units. */
    public static List<ItemPredicate<String>> create(int maxLength) {
        return Collections.<ItemPredicate<String>>singletonList(new MaxLengthValidator(maxLength));
    }

    public static List<ItemPredicate<String>> maxLength(int maxLength) {
        return create(maxLength);
    }

    public static List<ItemPredicate<String>> allocate(int maxLength) {
        return create(maxLength);
    }

    public static List<ItemPredicate<String>> lengthLimit(int maxLength) {
        return create(maxLength);
    }

    /** Context for Room work inside a transaction: the database's transaction executor. */
    public static CoroutineContext transactionContext(RoomDatabase db) {
        return ExecutorsKt.from(db.getTransactionExecutor());
    }

    /** Context for Room queries outside a transaction: the database's query executor. */
    public static CoroutineContext queryContext(RoomDatabase db) {
        return ExecutorsKt.from(db.getQueryExecutor());
    }

    public static void onPurchaseStarted() {
        setPurchaseStage("started");
    }

    public static void trackPurchaseStart() {
        onPurchaseStarted();
    }

    public static void prepare() {
        onPurchaseStarted();
    }

    public static void onPurchaseSucceeded() {
        setPurchaseStage("succeeded");
    }

    public static void onPurchaseSuccess() {
        onPurchaseSucceeded();
    }

    public static void onPurchaseCanceled() {
        setPurchaseStage("canceled");
    }

    public static void onPurchaseFailed() {
        setPurchaseStage("failed");
    }

    public static String getPurchaseStage() {
        return purchaseStage;
    }

    private static void setPurchaseStage(String stage) {
        purchaseStage = stage;
        Log.d(TAG, "purchase " + stage);
    }
}
