package callback;

/** A step to run when something happens (a dialog is cancelled or dismissed). */
public interface Action {
    void run();
}
