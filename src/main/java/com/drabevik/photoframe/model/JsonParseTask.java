/*
 * Parses a catalogue JSON into category and collection rows of the app database on a new
 * background thread, then tells listeners through the constructor's Handler that parsing has
 * finished. The work is skipped when a stored version marker equals 12 or when the stored data
 * date matches the JSON's date. If a direct parse gives nothing, the text is decrypted and parsed
 * again. Only ids not yet in the database are inserted; the version and date are saved afterwards
 * so the next call returns early. Each early return and the normal end notify listeners through
 * the same single callback.
 */
package com.drabevik.photoframe.model;

import a4.StringUtil;

import android.os.Handler;

import a7.ByteCodec;

import com.drabevik.photoframe.model.room_db.dao.CategoryDao;
import com.drabevik.photoframe.model.room_db.dao.CollectionDao;
import com.drabevik.photoframe.model.room_db.dao.JsonEntity;
import com.drabevik.photoframe.model.room_db.entity.CategoryEntity;
import com.drabevik.photoframe.model.room_db.entity.CollectionEntity;

import java.util.List;

import w7.CipherUtil;

import app.promo.PrefsStore;

public class JsonParseTask extends AppDatabaseTask<JsonParseTask.Listener> {

    private Handler mHandler;

    public JsonParseTask(Handler handler) {
        mHandler = handler;
    }

    /**
     * Starts a new thread on each call; parseJsonInThread is synchronized, so concurrent calls run
     * one after another.
     */
    public void parseJson(final String json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                parseJsonInThread(json);
            }
        }).start();
    }

    private synchronized void parseJsonInThread(String json) {
        // The marker written at the end of a successful import; once it holds 12, later calls only
        // notify listeners.
        if (getPrefsStore().prefs.getInt(PrefsStore.encryptKey("_key_app_version_"), 0)
                == 12) {
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onJsonParsingFinished();
                    }
                });
            }
            return;
        }
        JsonEntity jsonEntity = null;
        // A parse failure is swallowed and leaves jsonEntity null, which triggers the decrypting
        // branch below.
        try {
            jsonEntity = getGson().fromJson(json, JsonEntity.class);
        } catch (Exception e) {
        }
        if (jsonEntity == null) {
            try {
                String key = StringUtil.join("", new String(ByteCodec.decode
                        ("")))
                        + "" + StringUtil.join("", new String(ByteCodec.decode
                        ("")));
                String iv = StringUtil.join("", new String(ByteCodec.decode
                        ("")));
                // If decryption fails the text is left unchanged and parsed again below.
                json = CipherUtil.decrypt(json, key, iv);
            } catch (Exception e) {
            }
            jsonEntity = getGson().fromJson(json, JsonEntity.class);
        }
        String dateTime = getPrefsStore().getString("_key_app_data_date_time_",
                "");
        String currentDate = jsonEntity.getDataDate();
        // The same data date as the last import means nothing new, so nothing is written.
        if (dateTime.equalsIgnoreCase(currentDate)) {
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onJsonParsingFinished();
                    }
                });
            }
            return;
        }
        // A reply with no categories is treated as having nothing to import, and neither the
        // marker nor the date is saved.
        if (jsonEntity.getCategories().size() == 0) {
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onJsonParsingFinished();
                    }
                });
            }
            return;
        }
        // Categories go in before collections, and the marker and date are saved only after both
        // inserts return.
        insertCategories(jsonEntity.getCategories());
        insertCollections(jsonEntity.getCollections());
        getPrefsStore().putInt(12, "_key_app_version_");
        getPrefsStore().putString("_key_app_data_date_time_", currentDate);
        for (final Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onJsonParsingFinished();
                }
            });
        }
    }

    private void insertCategories(List<CategoryEntity> list) {
        CategoryDao categoryDao = getAppDatabase().getCategoryDao();
        for (CategoryEntity category : list) {
            // Rows whose id already exists are left as they are, so changed entries for known ids
            // are not updated.
            if (categoryDao.getCategoryEntity(category.getId()) == null) {
                categoryDao.insert(category);
            }
        }
    }

    private void insertCollections(List<CollectionEntity> list) {
        CollectionDao collectionDao = getAppDatabase().getCollectionDao();
        for (CollectionEntity collection : list) {
            if (collectionDao.getCollectionEntity(collection.getId()) == null) {
                collectionDao.insert(collection);
            }
        }
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public interface Listener {
        void onJsonParsingFinished();
    }


}
