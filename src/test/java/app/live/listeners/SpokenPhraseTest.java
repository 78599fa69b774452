/*
 * Feeds one phrase at a time into CommandDispatcher in mode 4 as an Observable source and checks
 * the command it emits: its type and its texts. Seek phrases become a direction and a millisecond
 * amount, numbered phrases a bare number, fixed player words a keyword, and other phrases search
 * text.
 */
package app.live.listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melmeria.datas.CmdDatas;

import java.util.Collections;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a spoken phrase is read as a command (CommandDispatcher kind 4). */
@RunWith(RobolectricTestRunner.class)
public class SpokenPhraseTest {
    static void assertCommand(String phrase, int type, String... texts) {
        // blockingFirst takes only the first emission; the phrase doubles as the assertion
        // message.
        CmdDatas cmd = (CmdDatas) Observable.create(new CommandDispatcher(Collections.singletonList(phrase),
                RuntimeEnvironment.getApplication(), 4)).blockingFirst();
        assertEquals(phrase, type, cmd.cmdType);
        assertArrayEquals(phrase, texts, cmd.cmdTexts);
    }

    @Test
    public void seekAmountsSumTheirUnits() {
        assertCommand("快进30秒", 4, "FORWARD", "30000");
        // Each unit is turned into milliseconds and summed: 3,600,000 + 120,000 + 3,000 =
        // 3,723,000.
        assertCommand("快退1小时2分钟3秒", 4, "REWIND", "3723000");
    }

    @Test
    public void channelAndEpisodeNumbersComeBackAlone() {
        assertCommand("第三集", 4, "SWITCH", "3");
        assertCommand("切换到5台", 4, "SWITCH", "5");
        // Chinese numerals are read as numbers: 三 gives 3 and 十二 gives 12.
        assertCommand("第十二集", 4, "SWITCH", "12");
    }

    @Test
    public void playerWordsPagesAndSearches() {
        assertCommand("退出全屏", 4, "NON_FULLSCRENN");
        assertCommand("下一集", 4, "DOWN");
        assertCommand("打开直播", 2, "直播");
        // the speaker and wish prefix and the verb are not searched
        assertCommand("我想看流浪地球", 1, "流浪地球");
    }
}
