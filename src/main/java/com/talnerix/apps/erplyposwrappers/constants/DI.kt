package com.talnerix.apps.erplyposwrappers.constants

/**
 * Container object for all dependency injection (DI) related constants
 */
object DI {
    /**
     * Json serializer instance name which will ignore unknown fields
     */
    const val JSON_IGNORE_UNKNOWN_KEYS = "jsonIgnoreUnknownKeys"
    /**
     * Name for the serializer that also skips defaults; each name here must stay distinct.
     */
    const val JSON_IGNORE_UNKNOWN_KEYS_SKIP_DEFAULTS = "jsonIgnoreUnknownKeysSkipDefaults"

    /**
     * Json serializer which will output json as stable string
     */
    const val JSON_STABLE = "jsonStable"
}
