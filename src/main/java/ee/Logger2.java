package ee;

/** The ad helpers' debug log under the short name the cell-info collector uses (ads/CellInfoProvider): logging.Logger2. */
public final class Logger2 {

    private Logger2() {
    }

    public static void c(String message) {
        logging.Logger2.log(message);
    }
}
