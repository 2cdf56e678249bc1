package func;

/**
 * Отмена действия, которая может выбрасывать исключение.
 */
@FunctionalInterface
public interface ThrowingCanceller {

    /**
     * Отменяет действие.
     * @throws Throwable любое исключение.
     */
    void cancel() throws Throwable;

}
