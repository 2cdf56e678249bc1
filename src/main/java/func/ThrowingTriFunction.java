package func;

/**
 * Функция трёх аргументов, которая может выбрасывать исключение.
 * @param <T1> первый аргумент.
 * @param <T2> второй аргумент.
 * @param <T3> третий аргумент.
 * @param <R> тип результата.
 */
@FunctionalInterface
public interface ThrowingTriFunction<T1, T2, T3, R> {

    /**
     * Применить функцию к аргументам.
     * @param t1 первый аргумент.
     * @param t2 второй аргумент.
     * @param t3 третий аргумент.
     * @return результат функции.
     * @throws Throwable любое исключение.
     */
    R apply(T1 t1, T2 t2, T3 t3) throws Throwable;

}
