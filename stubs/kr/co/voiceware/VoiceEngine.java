/*
 * Shared part of the stand-ins for the licensed voice engines TAKERU and RISA, which no registry
 * serves. The stand-in can verify no licence, so it refuses every one and never loads a voice.
 */
package kr.co.voiceware;

import java.io.File;

final class VoiceEngine {
    /**
     * TextToFile's answer: no voice is loaded, so nothing is written (1 would be success).
     */
    static final int NOT_LOADED = -1;

    private VoiceEngine() {
    }

    /**
     * A positive code when the voice database is not in the folder, else a negative one: the
     * licence is refused.
     */
    static int load(String folder, String dbName) {
        return new File(folder, dbName).isFile() ? -1 : 1;
    }
}
