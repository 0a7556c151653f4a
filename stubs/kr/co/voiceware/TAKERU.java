/*
 * Stand-in for the licensed TAKERU voice engine, which no registry serves. Its licence check always
 * refuses, so no voice is loaded and TextToFile always fails.
 */
package kr.co.voiceware;

public class TAKERU {
    public static final int VT_FILE_API_FMT_S16PCM_WAVE = 0;

    public static int LOADTTS(String dbPath, byte[] license) {
        return VoiceEngine.load(dbPath, "tts_single_db_takeru.vtdb");
    }

    public static int TextToFile(int format, String text, String filename, int pitch, int speed, int volume, int pause, int dictIndex, int textType) {
        return VoiceEngine.NOT_LOADED;
    }
}
