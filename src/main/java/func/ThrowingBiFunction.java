package func;

/**
 * Функция двух аргументов, которая может выбрасывать исключение.
 * @param <T1> первый аргумент, принимаемый функцией.
 * @param <T2> второй аргумент, принимаемый функцией.
 * @param <R> возвращаемое значение функции.
 */
@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {

    /**
     * Применить функцию.
     * @param t1 первый параметр функции.
     * @param t2 второй параметр функции.
     * @return результат выполнения функции.
     * @throws Throwable любое исключение.
     */
    R apply(T1 t1, T2 t2) throws Throwable;

}
