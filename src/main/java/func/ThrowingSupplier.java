package func;

/**
 * Аналог Supplier, метод get() которого может выбрасывать исключение.
 * @param <T> тип возвращаемого результата.
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {

    /**
     * Get result.
     * @return результат.
     * @throws Throwable любое исключение.
     */
    T get() throws Throwable;

}
