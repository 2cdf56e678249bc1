// Stand-in for the Vungle ads SDK (not served by any registry): log levels of its logger.
package com.vungle.warren;

public final class VungleLogger {
    public enum LoggerLevel { DEBUG, INFO, WARNING, ERROR, CRASH }

    private VungleLogger() {
    }
}
