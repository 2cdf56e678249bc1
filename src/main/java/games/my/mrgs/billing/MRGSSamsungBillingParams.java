/*
 * Holds the Samsung store's operation mode, which MRGSBillingModule takes from passed objects or
 * the SamsungBilling config and hands to SamsungBilling. The field is final, so copy, through the
 * copy constructor, yields an equal and independent holder.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

import app.tornerio.core.Copyable;

/**
 * Class for Samsung Billing SDK parameters
 */
public final class MRGSSamsungBillingParams implements Copyable {

    public enum OperationMode {

        TEST_FAILURE("testFailure"),

        PRODUCTION("production"),

        TEST("test");

        /**
         * The name matched against the config "mode" string; for example "testFailure" selects
         * TEST_FAILURE.
         */
        public final String modeName;

        OperationMode(String modeName) {
            this.modeName = modeName;
        }
    }

    public final OperationMode operationMode;

    public MRGSSamsungBillingParams(OperationMode operationMode) {
        this.operationMode = operationMode;
    }

    /**
     * Create instance of Samsung Billing Parameters
     *
     * @param operationMode defines the operating mode for testing or production.
     */
    public static MRGSSamsungBillingParams init(OperationMode operationMode) {
        // Only init rejects null; the public one-argument constructor accepts it.
        if (operationMode == null) {
            throw new NullPointerException("Samsung operationMode cannot be null");
        }
        return new MRGSSamsungBillingParams(operationMode);
    }

    public OperationMode getOperationMode() {
        return operationMode;
    }

    @NonNull
    @Override
    public String toString() {
        return "MRGSSamsungBillingParams{" +
                "operationMode=" + operationMode +
                '}';
    }

    @NonNull
    @Override
    public MRGSSamsungBillingParams copy() {
        return new MRGSSamsungBillingParams(this);
    }

    public MRGSSamsungBillingParams(@NonNull MRGSSamsungBillingParams another) {
        this.operationMode = another.operationMode;
    }
}
