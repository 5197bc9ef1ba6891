package com.galmetra.android.harvest.uc.domain;

/**
 * A column or enterprise the user follows.
 */
public class UserFocus {
    private String id;
    private String name;
}
