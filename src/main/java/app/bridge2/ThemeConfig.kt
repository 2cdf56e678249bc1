package app.bridge2

/** The ban state the superapp kit hands out (ServiceLocator.banState); EmptyBanState is the default. */
interface ThemeConfig
