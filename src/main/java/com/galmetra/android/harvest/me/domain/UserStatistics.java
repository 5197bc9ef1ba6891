package com.galmetra.android.harvest.me.domain;

/**
 * The user's score statistics; MeMainView names it and nothing reads it.
 */
public class UserStatistics {
}
