/*
 * A Robolectric test of the local media server. It writes four files to external storage, starts
 * the Cling service, searches container 20 through ClingManager and waits for the video list,
 * which arrives as a DIDLEvent_VIDEO on EventBus. It checks which files are listed, that their
 * resource URL serves the file's bytes from the local file server, and that browsing the root of
 * each ContentDirectory device gives containers only. The file server is stopped after each test.
 */
package com.solbetro.develop.app.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static dev.zx.com.supermovie.Views.await;

import android.os.Environment;

import com.solbetro.develop.app.cast.callback.ContentBrowseCallback;
import com.solbetro.develop.app.cast.manager.ClingManager;
import com.solbetro.develop.app.cast.server.FileServer;
import com.solbetro.develop.app.cast.ui.event.DIDLEvent_VIDEO;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaServerTest {

    /**
     * Filled by onVideos when the event arrives; await polls until it is non-null.
     */
    private DIDLContent videos;

    @Subscribe
    public void onVideos(DIDLEvent_VIDEO event) {
        videos = event.content;
    }

    @After
    public void stopFileServer() throws Exception {
        FileServer.stop();
    }

    private static List<String> titles(List<? extends DIDLObject> objects) {
        List<String> titles = new ArrayList<>();
        for (DIDLObject o : objects) titles.add(o.getTitle());
        return titles;
    }

    @Test
    public void containersListTheirMediaServedOverHttp() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Movies").mkdirs();
        // Each file's content is its own relative name, so the later download can be compared byte
        // for byte. The names cover a subfolder, a non-ASCII name with a space, an upper-case
        // extension, audio and an image.
        for (String name : new String[]{"Movies/b 片段.mp4", "a.MKV", "song.mp3", "pic.jpg"}) {
            Files.write(new File(root, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
        ClingManager.getInstance().startClingService();
        EventBus.getDefault().register(this);
        // The answer comes back as an EventBus event, so the test registers before searching and
        // unregisters once it has the list.
        ClingManager.getInstance().searchLocalContent("20");
        await(() -> videos != null);
        EventBus.getDefault().unregister(this);
        // Only the two videos are listed: the extension test ignores case, since a.MKV is kept,
        // and the Movies subfolder is searched, while the mp3 and jpg are left out. Each title is
        // the bare file name.
        assertEquals(List.of("a.MKV", "b 片段.mp4"), titles(videos.getItems()));
        assertEquals(0, videos.getContainers().size());
        // Item 1 is the Movies clip; its first resource holds the HTTP URL published for it.
        String url = videos.getItems().get(1).getResources().get(0).getValue();
        // The path keeps the file's folder under external storage, on the file server's port.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + VConstants.JETTY_SERVER_PORT + "/Movies/"));
        // Reading back the bytes shows that the URL resolves to the file written above, despite
        // the space and non-ASCII characters in its name.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals("Movies/b 片段.mp4".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }

        DIDLContent[] rootContent = new DIDLContent[1];
        // run executes each browse on this thread, so rootContent is already set when the loop
        // ends.
        for (Device d : ClingManager.getInstance().getRegistry().getDevices()) {
            if (d.findService("ContentDirectory") == null) continue;
            new ContentBrowseCallback(d.findService("ContentDirectory"), VConstants.ROOT_OBJECT_ID) {
                public void received(ActionInvocation invocation, DIDLContent didl) { rootContent[0] = didl; }
                public void failure(ActionInvocation invocation, String msg) { }
            }.run();
        }
        // The root holds only the three kind containers, in this order; the media themselves are
        // found only inside them.
        assertEquals(List.of("图片", "视频", "音乐"), titles(rootContent[0].getContainers()));
        assertEquals(0, rootContent[0].getItems().size());
    }
}
