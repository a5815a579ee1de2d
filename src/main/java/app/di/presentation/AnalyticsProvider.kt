package app.di.presentation

/** The analytics service of the flavour, looked up by the screens that report themselves. */
interface AnalyticsProvider
