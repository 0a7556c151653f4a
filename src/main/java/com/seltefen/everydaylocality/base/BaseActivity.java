package com.seltefen.everydaylocality.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    /**
     * Key that SQLiteHelper hands to Database.key() after every open. The bundled database is
     * built unencrypted, so it holds no secret.
     */
    public static final String DB_PASSWORD = "";
}
