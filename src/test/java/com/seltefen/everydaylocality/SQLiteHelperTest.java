/*
 * Checks SQLiteHelper's queries against the seeded Sentence table: listing by type, one row by
 * type, filtering by type plus category text, and listing collected rows by collect time. ids()
 * turns each result into a list of ids, so the assertions compare order as well as content.
 */
package com.seltefen.everydaylocality;

import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.utils.SQLiteHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SQLiteHelperTest extends AppTest {

    private static List<Long> ids(List<SentenceInfo> sentences) {
        List<Long> ids = new ArrayList<>();
        for (SentenceInfo sentence : sentences) {
            ids.add(sentence.getId());
        }
        return ids;
    }

    @Test
    public void queriesFilterByTypeAndCategory() {
        SQLiteHelper db = new SQLiteHelper();
        // Type 2 holds rows 14 to 17 in id order, and a category match returns only rows of the
        // type asked for, which is why 实用 finds nothing under type 3.
        assertEquals(Arrays.asList(14L, 15L, 16L, 17L), ids(db.getSentenceInfoList(2)));
        assertEquals(0, db.getSentenceInfo(0).getType());
        assertEquals(Arrays.asList(12L, 13L), ids(db.getCategorySentenceInfo(1, "の、を")));
        assertEquals(Arrays.asList(15L, 17L), ids(db.getCategorySentenceInfo(2, "实用")));
        assertEquals(Arrays.asList(), ids(db.getCategorySentenceInfo(3, "实用")));
    }

    @Test
    public void aCategoryWithAQuoteStillMatches() {
        // Appends a category with a single quote, doubled to escape it in SQL; the lookup must
        // still find row 3 rather than fail or stop at the quote.
        sql("UPDATE Sentence SET category = category || ',it''s' WHERE id = 3");
        assertEquals(Arrays.asList(3L), ids(new SQLiteHelper().getCategorySentenceInfo(0, "it's")));
    }

    @Test
    public void collectedRowsComeNewestFirstAndUncollectingDropsThem() {
        SQLiteHelper db = new SQLiteHelper();
        List<SentenceInfo> proverbs = db.getSentenceInfoList(3);
        for (int i = 0; i < 3; i++) {
            // Rows 18 to 20 get times 1000 to 1002, so newest first gives 20, 19, 18; setting row
            // 19 back to 0 drops it from the list.
            proverbs.get(i).setCollect(1000 + i);
            db.updateCollect(proverbs.get(i));
        }
        assertEquals(Arrays.asList(20L, 19L, 18L), ids(db.getCollectData(3)));
        assertEquals(1002, db.getCollectData(3).get(0).getCollect());
        proverbs.get(1).setCollect(0);
        db.updateCollect(proverbs.get(1));
        assertEquals(Arrays.asList(20L, 18L), ids(db.getCollectData(3)));
        assertEquals(Arrays.asList(), ids(db.getCollectData(2)));
    }
}
