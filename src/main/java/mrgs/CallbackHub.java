package mrgs;

/**
 * Класс, хранящий в себе интерфейс для передачи колбеков активностей.
 */
public abstract class CallbackHub {

    /**
     * Маркерный интерфейс слушателя событий активностей.
     */
    public interface Listener {
    }

    /**
     * Общий экземпляр отложенного слушателя.
     */
    public static DeferredListener instance;

}
