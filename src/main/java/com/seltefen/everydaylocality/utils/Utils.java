package com.seltefen.everydaylocality.utils;

import android.text.Html;
import android.text.Spanned;

import com.seltefen.everydaylocality.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utils
 */
public class Utils {
    /**
     * 复制TTS DB（拷贝）
     *
     * @param dbName
     */
    public static boolean copy_TTS_DB(String dbName) {
        // Copies a voice database from assets "db/" into the databases directory only when it is
        // absent. Returns false only when the copy throws, and true when the file already exists.
        // A copy that throws is deleted, so the next call copies again.
        boolean flag = true;
        File f = BaseApplication.getMyApplicationContext().getDatabasePath(dbName);
        if (!f.exists()) {
            try {
                String copyDataPath = get_TTS_DB_File_Path(dbName);
                // Creates the directory the engines later load the voice files from.
                File dir = new File(copyDataPath.substring(0,copyDataPath.lastIndexOf("/")));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                InputStream is = BaseApplication.getMyApplicationContext().getAssets().open("db/" + dbName);
                OutputStream fos = new FileOutputStream(copyDataPath);
                byte[] buffer = new byte[is.available()];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (Exception e) {
                f.delete();
                flag = false;
            }
        }
        return flag;
    }

    // 获取声音库文件路径
    public static String get_TTS_DB_File_Path(String dbname) {
        // Absolute path under the app's databases directory, for example
        // ".../databases/tts_single_db_takeru.vtdb".
        File f = BaseApplication.getMyApplicationContext().getDatabasePath(dbname);
        return f.getAbsolutePath();
    }

    public static Spanned convertStr(String string) {
        // Text between "<" and ">" is shown in red, and newlines become line breaks. For example
        // "a<b>c" becomes "a<font color='#ff0000'>b</font>c".
        String convertStr = string.replaceAll(Constants.LEFT, "<font color='#ff0000'>");
        convertStr = convertStr.replaceAll(Constants.RIGHT, "</font>");
        convertStr = convertStr.replaceAll("\\n", "<br />");


        return Html.fromHtml(convertStr);
    }

}
