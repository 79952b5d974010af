/*
 * Drives UpdateEngine end to end with local file: URLs. setUp writes a package file and a JSON
 * info list that points to it into a temporary folder. Each test adds a task, runs it and uses
 * until to idle the main looper while the job, the download and the install intent pass between
 * threads. The callback records what the engine asks and reports, so the tests can check which
 * query and finished calls came and in what order.
 */
package com.lanbevan.update;

import static com.gartavia.ChannelTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanbevan.download.model.DownloadInfo;
import com.lanbevan.entity.UpdateInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final UpdateEngine engine = UpdateEngine.getInstance();
    private final List<String> heard = new ArrayList<>();
    private final byte[] apk = "PK update package".getBytes();
    private String infoUrl;

    @Before
    public void setUp() throws Exception {
        // Gives the shared engine the Robolectric application before any task runs.
        engine.onContextReady(app);
        File pkg = tmp.newFile("game.apk");
        Files.write(pkg.toPath(), apk);
        File info = tmp.newFile("update.json");
        // One info whose url is the package's file: URI, with version 2.0.
        Files.write(info.toPath(), ("[{\"url\":\"" + pkg.toURI() + "\",\"version\":\"2.0\"}]").getBytes());
        infoUrl = info.toURI().toString();
    }

    /** A callback that records what it hears, sets removed and answers with answer. */
    private UpdateCallback callback(final int answer) {
        return new UpdateCallback() {
            @Override
            public int onQueryUpdateInfo(UpdateRequest request, Boolean[] removed) {
                heard.add("query " + request.updateInfos.get(0).version);
                // Setting removed[0] lets a task that installs nothing still hear
                // onUpdateFinished.
                removed[0] = true;
                return answer;
            }

            @Override
            public void onUpdateFinished(boolean success, int code, UpdateRequest request, UpdateInfo info) {
                heard.add("finished " + success + " " + code);
            }
        };
    }

    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Answer 0 installs the first info: UpdateInstaller downloads it into the cache folder,
        // and the finished download is expected to end in the installer's view intent.
        engine.runTask(app, engine.addTask(infoUrl, callback(0)));
        Intent[] started = new Intent[1];
        // Waits up to about 10 s for any started activity; started[0] keeps it for the checks
        // below.
        until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(List.of("query 2.0"), heard);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        File saved = new File(started[0].getData().getPath());
        assertTrue(saved.getPath().startsWith(app.getCacheDir().getPath()));
        // The saved file holds the package's exact bytes, so the file: URL was copied in full.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void nothingIsInstalledWhenDeclinedRemovedUnreadableOrNotAnAppPackage() throws Exception {
        // Answer 2 installs nothing; with removed[0] set, the callback hears finished false with
        // code 2.
        engine.runTask(app, engine.addTask(infoUrl, callback(2)));
        until(() -> heard.size() == 2);
        assertEquals(List.of("query 2.0", "finished false 2"), heard);

        heard.clear();
        // A missing info file fails the read, so UpdateJob reports finished false 0 without a
        // query.
        engine.runTask(app, engine.addTask(tmp.getRoot().toURI() + "missing.json", callback(0)));
        until(() -> heard.size() == 1);
        assertEquals(List.of("finished false 0"), heard);

        heard.clear();
        int id = engine.addTask(infoUrl, callback(0));
        engine.runTask(app, id);
        // Removed right after it starts running; the test then expects the callback to hear
        // nothing from this task.
        engine.removeTask(id);
        DownloadInfo other = new DownloadInfo();
        other.status = 200;
        other.autoInstall = true;
        other.type = 2;
        // A finished download set to auto-install but of type 2, not 1, is passed straight to the
        // engine; no installer may start for it.
        engine.onDownloadChange(other, false);
        // The sleep and idle give the removed task's job time to post whatever it would post.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
