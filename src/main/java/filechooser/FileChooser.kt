package filechooser

/** Picks files for a web page's file input; what was picked goes back to the page's callback. */
interface FileChooser {
    /** Offers files of [types] (MIME types; a camera photo too when [allowCapture]); [mode] is WebChromeClient's file chooser mode. */
    fun showChooser(types: Array<String>, allowCapture: Boolean, mode: Int)
}
