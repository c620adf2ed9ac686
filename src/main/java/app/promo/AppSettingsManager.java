/*
 * Loads promotional content and remote settings into local storage from two sources. importAppData
 * reads a JSON asset named after the app's package, sending it through CipherUtil when it isn't
 * plain JSON. It upserts the asset's categories and collections into SQLite tables held by
 * DatabaseHelper, using PrefsStore to track a data date-time and a one-time table reset.
 * fetchAppSettings runs on the network-gated singleton: it sends device details in an edata query
 * parameter to the settings endpoint and copies each scalar value from the response's message,
 * house_ads and app_settings arrays into PrefsStore. Both paths store anything only when the
 * parsed object has success set to true.
 */
package app.promo;

import a7.ByteCodec;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import a4.StringUtil;
import app.db.DatabaseHelper;
import w7.CipherUtil;

public final class AppSettingsManager {
    /**
     * Shared instance, created on the first getInstance call that finds a network; it keeps the
     * Context passed to that first call.
     */
    public static AppSettingsManager instance;
    /** The settings server's base address; runs and tests point it at a local server. */
    public static String baseUrl = "https://service.example/api/";
    public final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Query suffix built on the first fetchAppSettings call and reused afterwards, so device
     * details are gathered and transformed only once per instance; empty until then.
     */
    public String cachedQuery = "";
    public final Context context;

    static {
        try {
            MediaType.get("application/json; charset=utf-8");
        }
        catch (IllegalArgumentException ignored) {
        }

    }


    public AppSettingsManager(Context context) {
        this.context = context;

    }

    /**
     * Checks the network on every call, not only the first: with no network it throws even when an
     * instance already exists. When connected it creates the instance lazily and returns it, and
     * later calls ignore their context argument.
     */
    public static AppSettingsManager getInstance(Context context) throws Exception {
        if (PromoUtils.isNetworkAvailable(context)) {
            if (instance == null) {
                instance = new AppSettingsManager(context);
            }

            return instance;
        } else {
            throw new Exception("No network");
        }
    }

    /**
     * Blocking method that reads an asset and writes to the database. It throws IOException when
     * the asset named after the package is missing, and JSONException when a successful object
     * lacks a categories or collections array, because getJSONArray throws rather than returning
     * null.
     */
    public static void importAppData(Context context) throws IOException, JSONException {
        ArrayList crossPromos = PromoUtils.crossPromos;
        String RESET_APP_DATE_TIME = "NEW_JSON_DATA";
        JSONObject jsonObject = null;
        String APP_DATA_DATE_TIME = "app_data_date_time";
        // For package com.example.app this opens the asset com.example.app.json.
        String assetFileName = context.getApplicationContext().getPackageName() + ".json";
        InputStream is = context.getAssets().open(assetFileName);
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        String json = new String(buffer, "UTF-8");
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            // The asset is not plain JSON, so it is decrypted first
            try {
                String decryptedJson = null;

                try {
                    CipherUtil.key = "";
                    decryptedJson = CipherUtil.decrypt(json, StringUtil.join("", new String(ByteCodec.decode(""))) + CipherUtil.key + StringUtil.join("", new String(ByteCodec.decode(""))), StringUtil.join("", new String(ByteCodec.decode(""))));
                    jsonObject = new JSONObject(decryptedJson);
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
        }

        // jsonObject is still null here when both plain parsing and the decryption attempt failed,
        // and then nothing is stored; optBoolean yields false when success is absent.
        if (jsonObject != null && jsonObject.optBoolean("success")) {
            String storedDataDateTime = PrefsStore.getInstance(context).getSecureString(APP_DATA_DATE_TIME);
            // The reset runs on an import that finds a stored data date-time while the flag, read
            // straight from prefs under the key PrefsStore.encryptKey produces, is unset. Trace: a
            // first import on a fresh install finds no date-time and keeps the tables; if the
            // asset carries one it is stored, so the next import drops and recreates all three
            // tables and sets the flag, and no later import repeats it.
            if (!PrefsStore.getInstance(context).prefs.getBoolean(PrefsStore.encryptKey(RESET_APP_DATE_TIME), false) && storedDataDateTime.length() > 0) {
                SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
                // Dropping before creating means the create statements build empty tables with the
                // schemas below, discarding rows in myvault as well as in the two imported tables.
                db.execSQL("DROP TABLE IF EXISTS categories");
                db.execSQL("DROP TABLE IF EXISTS collections");
                db.execSQL("DROP TABLE IF EXISTS myvault");
                db.execSQL("create table if not exists categories (_id INTEGER PRIMARY KEY  NOT NULL ,parent_id INTEGER NOT NULL,icon TEXT,title TEXT,sort_weight INTEGER);");
                db.execSQL("create table if not exists collections (_id INTEGER PRIMARY KEY  NOT NULL ,category_id INTEGER NOT NULL,descr TEXT,answer TEXT,total_up_vote INTEGER,total_down_vote INTEGER,user_voted VARCHAR,user_fav VARCHAR);");
                db.execSQL("create table if not exists myvault (_id INTEGER PRIMARY KEY  NOT NULL ,descr TEXT,answer TEXT,user_fav VARCHAR,didsent VARCHAR,isflaged VARCHAR,created INTEGER,updated INTEGER);");
                PrefsStore.getInstance(context).putBoolean(RESET_APP_DATE_TIME, true);
            }

            JSONArray categories = jsonObject.getJSONArray("categories");
            if (categories != null) {
                int categoryCount = categories.length();
                if (categoryCount > 0) {
                    for (int i = 0; i < categoryCount; ++i) {
                        JSONObject itemJson = categories.getJSONObject(i);
                        // optLong returns 0 for a missing or non-numeric value, so entries lacking
                        // that field all map to id 0.
                        Long id = itemJson.optLong("");
                        Long parentId = itemJson.optLong("parent_id");
                        String iconUrl = itemJson.optString("icon_url");
                        String title = itemJson.optString("title");
                        Log.d("KPApiManagerBase", "onAddOrUpdateCategoryCollection: " + title);
                        Long sortWeight = itemJson.optLong("sort_weight");

                        DatabaseHelper helper = DatabaseHelper.getInstance(context);
                        ContentValues values = new ContentValues();
                        values.put("", id);
                        values.put("parent_id", parentId);
                        values.put("icon", iconUrl);
                        values.put("title", title);
                        values.put("sort_weight", sortWeight);
                        // Insert, or update the existing row when the insert fails
                        if (helper.getDatabase().insert("categories", null, values) == -1L) {
                            // The update replaces every column present in values on the rows
                            // matched by the selection and the id argument.
                            helper.getDatabase().update("categories", values, "", new String[]{String.valueOf(id)});
                        }
                    }
                }
            }

            JSONArray collections = jsonObject.getJSONArray("collections");
            if (collections != null) {
                int collectionCount = collections.length();
                if (collectionCount > 0) {
                    for (int i = 0; i < collectionCount; ++i) {
                        JSONObject itemJson = collections.getJSONObject(i);
                        Long id = itemJson.optLong("");
                        Long categoryId = itemJson.optLong("category_id");
                        String description = itemJson.optString("description");
                        String answer = itemJson.optString("answer");
                        Long totalUpVote = itemJson.optLong("total_up_vote");
                        Long totalDownVote = itemJson.optLong("total_down_vote");

                        DatabaseHelper helper = DatabaseHelper.getInstance(context);
                        ContentValues values = new ContentValues();
                        values.put("", id);
                        values.put("category_id", categoryId);
                        // Description and answer are set only when non-empty: a new row then gets
                        // NULL in that column, while an update leaves the stored text in place,
                        // since a column absent from ContentValues is not changed.
                        if (description != null && description.length() > 0) {
                            values.put("descr", description);
                        }
                        if (answer != null && answer.length() > 0) {
                            values.put("answer", answer);
                        }
                        values.put("total_up_vote", totalUpVote);
                        values.put("total_down_vote", totalDownVote);
                        // user_voted is set to false on both insert and update, so each import
                        // clears earlier votes on the collections it lists.
                        values.put("user_voted", "false");
                        values.put("", "false");
                        if (helper.getDatabase().insert("collections", null, values) == -1L) {
                            helper.getDatabase().update("collections", values, "", new String[]{String.valueOf(id)});
                        }
                    }
                }
            }

            // Stored only when non-empty, so an asset without a date-time keeps the previous
            // value, which also decides whether a later import resets the tables.
            String newDataDateTime = jsonObject.optString("app_data_date_time");
            if (newDataDateTime.length() > 0) {
                PrefsStore.getInstance(context).putString(APP_DATA_DATE_TIME, jsonObject.optString("app_data_date_time"));
            }
        }

    }


    /**
     * Passes s through CipherUtil.decryptFallback with salt-based key material; any exception
     * yields an empty string, so fetchAppSettings then sends an empty edata value instead of
     * failing.
     */
    public static String decryptPayload(String s) {
        try {
            return CipherUtil.decryptFallback(s, StringUtil.join("", new String(ByteCodec.decode(""))) + CipherUtil.salt + StringUtil.join("", new String(ByteCodec.decode(""))), StringUtil.join("", new String(ByteCodec.decode(""))));
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Makes a synchronous HTTP call, so it blocks the calling thread and on Android must not run
     * on the main thread. It throws IOException for network failures and for any non-2xx status,
     * while errors in parsing and storing the response are swallowed.
     */
    public final void fetchAppSettings() throws IOException {
        String urlToSend = "promo/get_app_settings?package_name=" + context.getApplicationContext().getPackageName();

        String params;
        // Reuses the query from an earlier call on this instance; otherwise it collects timezone,
        // carrier, brand, model and OS version, upper-cases each, and caches the result.
        if (cachedQuery != null && cachedQuery.length() > 0) {
            params = cachedQuery;
        } else {
            params = "timezone=" + PromoUtils.getTimezoneId().toUpperCase() + "&carrier=" + PromoUtils.getCarrierName(context).toUpperCase() + "&brand=" + PromoUtils.getBrand().toUpperCase() + "&devicemodel=" + (PromoUtils.deviceModel != null && PromoUtils.deviceModel.length() > 0 ? PromoUtils.deviceModel : (PromoUtils.deviceModel = "nomodel") == null ? "" : (PromoUtils.deviceModel = Build.MODEL.replaceAll("", "_"))).toUpperCase() + "&deviceversion=" + PromoUtils.getOsVersion().toUpperCase();
            // The plain parameter string is replaced by a single edata parameter holding its
            // transformed, URL-encoded form; for package com.example.app the path becomes
            // promo/get_app_settings?package_name=com.example.app&edata= followed by that value.
            params = "&edata=" + Uri.encode(decryptPayload(params));
            cachedQuery = params;
        }

        urlToSend = urlToSend + params;

        Request request = new Request.Builder().header("Code-Version", "").url(baseUrl + urlToSend).build();
        // A client is built from httpClient with newBuilder on each call; execute blocks until the
        // response headers arrive.
        Response response = httpClient.newBuilder().build().newCall(request).execute();

        // Closing before throwing keeps an error status from holding the connection; isSuccessful
        // accepts codes 200 to 299.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        ResponseBody body = response.body();
        // string() reads the whole body into memory, decoding it by the response charset and
        // falling back to UTF-8.
        String responseText = body.string();
        JSONObject jsonObject = null;

        // Same two-step parse as the asset import, but keyed with the salt; if both steps fail,
        // jsonObject stays null and nothing is stored.
        try {
            jsonObject = new JSONObject(responseText);
        } catch (Exception ignored) {
            try {
                String decryptedJson = CipherUtil.decrypt(responseText, StringUtil.join("", new String(ByteCodec.decode(""))) + CipherUtil.salt + StringUtil.join("", new String(ByteCodec.decode(""))), StringUtil.join("", new String(ByteCodec.decode(""))));
                jsonObject = new JSONObject(decryptedJson);
            } catch (Exception undecryptable) {
            }
        }

        try {
            if (jsonObject != null && jsonObject.optBoolean("success")) {
                JSONArray messages = jsonObject.optJSONArray("message");
                int msgLen;
                JSONObject jObject;
                String key;
                Object value;

                // Each element is a flat object whose entries are stored by runtime type: org.json
                // gives Integer for 5, Long for 3000000000 and Double for 1.5, while nested
                // objects, arrays and JSON null match no branch and are skipped. An exception
                // inside one element drops that element's remaining keys, and the loop continues
                // with the next.
                if (messages != null) {
                    msgLen = messages.length();

                    for (int i = 0; i < msgLen; ++i) {
                        try {
                            jObject = messages.getJSONObject(i);
                            Iterator iterator = jObject.keys();

                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                value = jObject.get(key);
                                if (value instanceof Integer) {
                                    PrefsStore.getInstance(context).putInt(jObject.getInt(key), key);
                                } else if (value instanceof String) {
                                    PrefsStore.getInstance(context).putString(key, jObject.getString(key));
                                } else if (value instanceof Boolean) {
                                    PrefsStore.getInstance(context).putBoolean(key, jObject.getBoolean(key));
                                } else if (value instanceof Long) {
                                    PrefsStore.getInstance(context).putLong(key, jObject.getLong(key));
                                } else if (value instanceof Double) {
                                    PrefsStore.getInstance(context).putFloat(key, jObject.getDouble(key));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                // house_ads entries go through the same type dispatch into the same store, so a
                // key repeated across message, house_ads and app_settings is written once per
                // occurrence, in that order.
                JSONArray ads = jsonObject.optJSONArray("house_ads");
                if (ads != null) {
                    int jsonArrayLen = ads.length();

                    for (int i = 0; i < jsonArrayLen; ++i) {
                        try {
                            jObject = ads.getJSONObject(i);
                            Iterator iterator = jObject.keys();

                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                value = jObject.get(key);
                                if (value instanceof Integer) {
                                    PrefsStore.getInstance(context).putInt(jObject.getInt(key), key);
                                } else if (value instanceof String) {
                                    PrefsStore.getInstance(context).putString(key, jObject.getString(key));
                                } else if (value instanceof Boolean) {
                                    PrefsStore.getInstance(context).putBoolean(key, jObject.getBoolean(key));
                                } else if (value instanceof Long) {
                                    PrefsStore.getInstance(context).putLong(key, jObject.getLong(key));
                                } else if (value instanceof Double) {
                                    PrefsStore.getInstance(context).putFloat(key, jObject.getDouble(key));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                // app_settings is handled last, with msgLen reused for its length.
                JSONArray settings = jsonObject.optJSONArray("app_settings");
                if (settings != null) {
                    msgLen = settings.length();

                    for (int i = 0; i < msgLen; ++i) {
                        try {
                            jObject = settings.getJSONObject(i);
                            Iterator iterator = jObject.keys();

                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                value = jObject.get(key);
                                if (value instanceof Integer) {
                                    PrefsStore.getInstance(context).putInt(jObject.getInt(key), key);
                                } else if (value instanceof String) {
                                    PrefsStore.getInstance(context).putString(key, jObject.getString(key));
                                } else if (value instanceof Boolean) {
                                    PrefsStore.getInstance(context).putBoolean(key, jObject.getBoolean(key));
                                } else if (value instanceof Long) {
                                    PrefsStore.getInstance(context).putLong(key, jObject.getLong(key));
                                } else if (value instanceof Double) {
                                    PrefsStore.getInstance(context).putFloat(key, jObject.getDouble(key));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Releases the response's connection once parsing and storing are done; a failure while
        // closing is ignored.
        try {
            body.close();
        } catch (Exception ignored) {
        }
    }

}
