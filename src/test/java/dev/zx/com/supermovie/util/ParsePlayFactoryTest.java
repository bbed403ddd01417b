/*
 * Registers three fake parsers with ParsePlayFactory.INSTANCE and checks which of them doParse
 * uses. Each fake and the response listener append to one shared log, so a test can compare the
 * log with the calls and their order. The test expects only the parser accepting the video's tag
 * and parse type to run. It also expects an unmatched tag to log nothing at all, not even a fail.
 */
package dev.zx.com.supermovie.util;

import static org.junit.Assert.assertEquals;

import com.solbetro.develop.app.cast.entity.VideoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParsePlayFactoryTest {

    /**
     * JUnit builds a new test instance for each test method, so each test starts with an empty
     * log.
     */
    private final List<String> calls = new ArrayList<>();

    private IParser parser(String accepts) {
        return new IParser() {
            @Override
            public boolean canParse(String tag, int parseType) {
                // A parser made with null accepts no tag, so it shows that a parser that does not
                // match is skipped.
                return accepts != null && accepts.equals(tag) && parseType == 1;
            }

            @Override
            public void parseUrl(VideoVo vo, OnResponseListener l) {
                calls.add("parse " + accepts);
                l.onResponse(vo.getPlayUrl(), null);
            }
        };
    }

    private void parse(String tag) {
        VideoVo vo = new VideoVo();
        vo.setTag(tag);
        vo.setParseType(1);
        vo.setPlayUrl("http://127.0.0.1/" + tag);
        ParsePlayFactory.doParse(vo, new IParser.OnResponseListener() {
            @Override
            public void onResponse(String path, HashMap<String, String> headers) {
                calls.add("done " + path);
            }

            @Override
            public void onFail() {
                calls.add("fail");
            }
        });
    }

    @Test
    public void onlyTheAcceptingParserRuns() {
        ParsePlayFactory.INSTANCE.register(parser("tagA"));
        ParsePlayFactory.INSTANCE.register(parser("tagB"));
        ParsePlayFactory.INSTANCE.register(parser(null));
        parse("tagB");
        assertEquals(List.of("parse tagB", "done http://127.0.0.1/tagB"), calls);
        calls.clear();
        parse("tagC");
        // An empty log means that no parseUrl, onResponse or onFail ran for tagC.
        assertEquals(List.of(), calls);
    }
}
