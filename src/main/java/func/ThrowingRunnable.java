package func;

/**
 * Аналог Runnable, метод run() которого может выбрасывать исключение.
 */
@FunctionalInterface
public interface ThrowingRunnable {

    /**
     * Позволяет обернуть любой вызываемый код, который может выбросить исключение.
     * @throws Throwable любое исключение.
     */
    void run() throws Throwable;

}
