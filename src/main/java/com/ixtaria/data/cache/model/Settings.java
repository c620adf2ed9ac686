/*
 * Two flags Gson reads from is_locked and is_encrypted; each stays false when its key is missing.
 */
package com.ixtaria.data.cache.model;

import com.google.gson.annotations.SerializedName;

public class Settings {
    @SerializedName("is_locked")
    private boolean locked = false;

    @SerializedName("is_encrypted")
    private boolean encrypted = false;
}
