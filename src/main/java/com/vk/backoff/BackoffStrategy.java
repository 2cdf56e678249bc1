package com.vk.backoff;

// Интерфейс для определения стратегии повторных попыток (backoff).
public interface BackoffStrategy {
}
