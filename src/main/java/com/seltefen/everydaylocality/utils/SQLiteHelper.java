/*
 * Reads and updates rows of the Sentence table in an encrypted SQLite file, which is copied from
 * the app's assets the first time it is opened. Each public method builds its SQL as a string and
 * opens the database through openDB. It then runs the statement on the helper's single Database
 * object and closes it in a finally block, so no connection stays open between calls. The query
 * methods map the ten selected columns into SentenceInfo by position, so the SELECT column order
 * and the setter order must stay aligned. SQLite errors are logged, leaving an empty list or null.
 */
package com.seltefen.everydaylocality.utils;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.seltefen.everydaylocality.base.BaseActivity;
import com.seltefen.everydaylocality.base.BaseApplication;
import com.seltefen.everydaylocality.model.SentenceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper {
    /**
     * Name of both the bundled asset under db/ and the copy inside DB_PATH.
     */
    public static final String DB_NAME = "Sentence.sqlite";
    private Context context;
    public static final String PACKAGE_NAME = BaseApplication.getMyApplicationContext().getPackageName();
    /**
     * Built from the data directory and the package name, ending in databases; openDB appends
     * DB_NAME to it.
     */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME + "/databases";
    /**
     * Shared by every method of this helper; each one opens it and closes it again.
     */
    private Database database = new Database();


    public SQLiteHelper() {
        super();
        context = BaseApplication.getMyApplicationContext();
    }


    public void closeDatabase() throws SQLite3.Exception {
        if (database == null) {
        }
    }

    private Database openEncryptionDB(String dbPath) {
        try {
            // open mode 6: read-write and create
            database.open(dbPath, 6);
            // The key is applied right after open, before any statement runs. An open or key error
            // is only logged, and the Database is returned regardless.
            database.key(BaseActivity.DB_PASSWORD);
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            Log.e("openEncryptionDB", e.getMessage());
        }
        return database;
    }

    public void openDB() {
        openDatabase(DB_PATH + "/" + DB_NAME);
    }

    private void openDatabase(String dbfile) {
        try {
            // On the first run the bundled asset "db/Sentence.sqlite" is copied in. An existing
            // file is never overwritten; a copy that fails is deleted, so the next open copies
            // again.
            if (!(new File(dbfile).exists())) {
                String path = dbfile.substring(0, dbfile.lastIndexOf("/"));
                File parent = new File(path);
                if (!parent.exists()) {
                    // mkdir creates only the last directory level.
                    parent.mkdir();
                }
                InputStream is = context.getAssets().open("db/" + DB_NAME);
                FileOutputStream fos = new FileOutputStream(dbfile);
                byte[] buffer = new byte[is.available()];
                int count = 0;
                // Writes each chunk that is read until read returns 0 or -1.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            openEncryptionDB(dbfile);
        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
            new File(dbfile).delete();
        }
    }

    public List<SentenceInfo> getSentenceInfoList(int type) {
        List<SentenceInfo> sentenceInfoList = new ArrayList<>();
        // type is an int, so it is joined into the SQL without quotes.
        String sql = "SELECT " + "id,type,sentence,meaning,pronunciation,japStr,chinaStr,fromwhere,englishStr,collected" + " FROM " + "Sentence WHERE type = " + type;
        try {
            openDB();
            TableResult result = database.get_table(sql);
            // Each row holds strings in SELECT order: index 0 is id and 9 is collected. A
            // non-numeric id or collected makes parseLong throw NumberFormatException, which this
            // catch does not handle, though finally still closes the database.
            for (String[] s : result.rows) {
                SentenceInfo sentenceInfo = new SentenceInfo();
                sentenceInfo.setId(Long.parseLong(s[0]));
                sentenceInfo.setType(Integer.parseInt(s[1]));
                sentenceInfo.setSentence(s[2]);
                sentenceInfo.setMeaning(s[3]);
                sentenceInfo.setPronunciation(s[4]);
                sentenceInfo.setJapStr(s[5]);
                sentenceInfo.setChinaStr(s[6]);
                sentenceInfo.setFrom(s[7]);
                sentenceInfo.setEnglishStr(s[8]);
                sentenceInfo.setCollect(Long.parseLong(s[9]));
                sentenceInfoList.add(sentenceInfo);
            }
        } catch (SQLite3.Exception ex) {
            Log.w(getClass().toString(), "getSentenceInfoList:" + ex.getMessage());
        } finally {
            try {
                // Runs after both success and failure; a close error is only printed.
                database.close();
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return sentenceInfoList;
    }

    /**
     * Picks one random row of type 0. If no row matches, it returns null.
     */
    public SentenceInfo getSentenceInfo(int type) {
        SentenceInfo sentenceInfo = null;
        String sql = "SELECT " + "id,type,sentence,meaning,pronunciation,japStr " + ",chinaStr " + ",fromwhere " + ",englishStr," + "collected " + " FROM " + "Sentence WHERE type = 0" + " order by random() LIMIT 1";
        try {
            openDB();
            TableResult result = database.get_table(sql);
            // LIMIT 1 bounds this loop to a single pass.
            for (String[] s : result.rows) {
                sentenceInfo = new SentenceInfo();
                sentenceInfo.setId(Long.parseLong(s[0]));
                sentenceInfo.setType(Integer.parseInt(s[1]));
                sentenceInfo.setSentence(s[2]);
                sentenceInfo.setMeaning(s[3]);
                sentenceInfo.setPronunciation(s[4]);
                sentenceInfo.setJapStr(s[5]);
                sentenceInfo.setChinaStr(s[6]);
                sentenceInfo.setFrom(s[7]);
                sentenceInfo.setEnglishStr(s[8]);
                sentenceInfo.setCollect(Long.parseLong(s[9]));
            }
        } catch (SQLite3.Exception ex) {
            Log.w(getClass().toString(), "getSentenceInfo:" + ex.getMessage());
        } finally {
            try {
                database.close();
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return sentenceInfo;
    }

    public List<SentenceInfo> getCollectData(int type) {
        List<SentenceInfo> sentenceInfoList = new ArrayList<>();
        // Only rows with a nonzero collected value match, sorted from the largest value down, e.g.
        // 300 comes before 120.
        String sql = "SELECT " + "id,type,sentence,meaning,pronunciation,japStr " + ",chinaStr " + ",fromwhere " + ",englishStr," + "collected " + " FROM " + "Sentence WHERE collected != 0 AND type = " + type + " ORDER BY collected DESC ";
        try {
            openDB();
            TableResult result = database.get_table(sql);
            for (String[] s : result.rows) {
                SentenceInfo sentenceInfo = new SentenceInfo();
                sentenceInfo.setId(Long.parseLong(s[0]));
                sentenceInfo.setType(Integer.parseInt(s[1]));
                sentenceInfo.setSentence(s[2]);
                sentenceInfo.setMeaning(s[3]);
                sentenceInfo.setPronunciation(s[4]);
                sentenceInfo.setJapStr(s[5]);
                sentenceInfo.setChinaStr(s[6]);
                sentenceInfo.setFrom(s[7]);
                sentenceInfo.setEnglishStr(s[8]);
                sentenceInfo.setCollect(Long.parseLong(s[9]));
                sentenceInfoList.add(sentenceInfo);
            }
        } catch (SQLite3.Exception ex) {
            Log.w(getClass().toString(), "getCollectData:" + ex.getMessage());
        } finally {
            try {
                database.close();
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return sentenceInfoList;
    }


    public void updateCollect(SentenceInfo sentenceInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("   UPDATE  ");
        builder.append(" Sentence  ");
        // Both values are numbers joined into the statement, e.g. collected 5 and id 12 give SET
        // collected = 5 where id = 12. Writing 0 removes the row from getCollectData results.
        builder.append(" SET collected = " + sentenceInfo.getCollect());
        builder.append("   where id = " + sentenceInfo.getId());
        try {
            openDB();
            // The null callback means no rows are gathered; an UPDATE produces none.
            database.exec(builder.toString(), null);
        } catch (SQLite3.Exception ex) {
            Log.w(getClass().toString(), "updateCollect:" + ex.getMessage());
        } finally {
            try {
                database.close();
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<SentenceInfo> getCategorySentenceInfo(int type, String category) {
        List<SentenceInfo> sentenceInfoList = new ArrayList<>();
        // escape single quotes so the category cannot break out of the literal
        String safeCategory = category == null ? null : category.replace("'", "''");
        // The % on both sides match the category anywhere in the column, e.g. ab matches xaby. A
        // quote is doubled first, so O'Neil is sent as O''Neil.
        String sql = "SELECT " + "id,type,sentence,meaning,pronunciation,japStr " + ",chinaStr " + ",fromwhere " + ",englishStr," + "collected" + " FROM " + "Sentence WHERE type = " + type + " AND category LIKE '%" + safeCategory + "%'";
        try {
            openDB();
            TableResult result = database.get_table(sql);
            for (String[] s : result.rows) {
                SentenceInfo sentenceInfo = new SentenceInfo();
                sentenceInfo.setId(Long.parseLong(s[0]));
                sentenceInfo.setType(Integer.parseInt(s[1]));
                sentenceInfo.setSentence(s[2]);
                sentenceInfo.setMeaning(s[3]);
                sentenceInfo.setPronunciation(s[4]);
                sentenceInfo.setJapStr(s[5]);
                sentenceInfo.setChinaStr(s[6]);
                sentenceInfo.setFrom(s[7]);
                sentenceInfo.setEnglishStr(s[8]);
                sentenceInfo.setCollect(Long.parseLong(s[9]));
                sentenceInfoList.add(sentenceInfo);
            }
        } catch (SQLite3.Exception ex) {
            Log.w(getClass().toString(), "getCategorySentenceInfo:" + ex.getMessage());
        } finally {
            try {
                database.close();
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return sentenceInfoList;
    }
}
