package app.dispatch2;

/** An ordered set of int flags: its size and the flag at each index. */
public interface IndexedSource {
    int size();

    int get(int index);
}
