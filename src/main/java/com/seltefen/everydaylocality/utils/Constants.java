/*
 * Shared constants. TextToSpeak compares the two voice database file names to choose the TAKERU or
 * RISA engine, and Utils.convertStr turns the LEFT and RIGHT markers into red font tags. The four
 * sentence type ids 0 to 3 follow the same order as the four labels in mTitle.
 */
package com.seltefen.everydaylocality.utils;

/**
 * Constants
 */
public class Constants {

    public static final String TTS_DB_MAN = "tts_single_db_takeru.vtdb";
    public static final String TTS_DB_WOMAN = "tts_single_db_risa.vtdb";
    public static final String DB_NAME = "sentenceTable";
    public static final String RED = "R";
    public static final String YELLOW = "Y";
    public static final String BLUE = "B";
    public static final String GREEN = "G";
    public static final String LEFT = "<";
    public static final String RIGHT = ">";
    public static final String FINISH = "/";
    public static final String DATE_SPLIT = "-";

    public static final int MING_REN_MING_YAN = 0;
    public static final int SI_ZI_CHENG_YU = 1;
    public static final int GUAN_YONG_JU = 2;
    public static final int YAN_XIE_HOU_YU = 3;

    public static final String[] mTitle = new String[]{"名言", "成语", "惯用句", "谚语"};

}
