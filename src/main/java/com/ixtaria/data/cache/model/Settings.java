package com.ixtaria.data.cache.model;

import serialization.FieldName;

/**
 * Both flags start as false.
 */
public class Settings {
    @FieldName("is_locked")
    private boolean locked = false;

    @FieldName("is_encrypted")
    private boolean encrypted = false;
}
