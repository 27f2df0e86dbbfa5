/*
 * Plain mutable record for one dictionary. The constructor fills its id, display name and database
 * file name. The getters and setters read or replace each field without any validation.
 */
package com.fenrilor.tudienta.model;

import com.fenrilor.tudienta.database.DictionaryType;

public class DictionaryInfo {
    /**
     * Not set by the constructor, so it reads as null until setDictionary is called.
     */
    DictionaryType mDictionary;
    String mName;
    String mDatabaseFileName;
    String mId;

    public DictionaryInfo(String id, String name, String databaseFileName) {
        mName = name;
        mDatabaseFileName = databaseFileName;
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDatabaseFileName() {
        return mDatabaseFileName;
    }

    public void setDatabaseFileName(String databaseFileName) {
        mDatabaseFileName = databaseFileName;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public DictionaryType getDictionary() {
        return mDictionary;
    }

    public void setDictionary(DictionaryType dictionary) {
        mDictionary = dictionary;
    }
}
