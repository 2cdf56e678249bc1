package func;

/**
 * Потребитель двух аргументов.
 * @param <T1> тип первого аргумента.
 * @param <T2> тип второго аргумента.
 */
public interface ThrowingBiConsumer<T1, T2> {

}
