package com.vk.backoff;

// Класс, представляющий таймер задержки с поддержкой стратегии повторных попыток (backoff).
public final class BackoffTimer {
    public final BackoffStrategy strategy;
    public final int limit;
    public final long timeout;
    public int attempts;
    public long lastAttemptTime;

    /**
     * Neither limit nor timeout is checked. Attempts and lastAttemptTime start at zero.
     */
    public BackoffTimer(BackoffStrategyImpl strategy, int limit, long timeout) {
        this.strategy = strategy;
        this.limit = limit;
        this.timeout = timeout;
    }
}
