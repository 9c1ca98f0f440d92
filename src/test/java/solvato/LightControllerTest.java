package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.preferences.LightPreferences;
import com.solvato.test.TestSupport;
import com.sun.net.httpserver.HttpServer;

/** The light controller page: MADRIX at the host and port of the settings gets the track's ticker text. */
public class LightControllerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer madrix;
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private LightControllerPanel page;

    /** A stand-in MADRIX on this machine: answers 200 and notes each request's raw path. */
    private int startMadrix() throws Exception {
        madrix = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        madrix.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getRawPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        madrix.start();
        return madrix.getAddress().getPort();
    }

    /** The settings as the page's applyChanges stores them (its body waits on feature 4). */
    private static void store(int port) {
        LightPreferences.getInstance().setMadrixEnabled(true);
        LightPreferences.getInstance().setMadrixHost("127.0.0.1");
        LightPreferences.getInstance().setMadrixPort(port);
    }

    /** The page as SetupDialog builds it, its build worker done. */
    private LightControllerPanel openPage() throws Exception {
        TestSupport.window();
        page = TestSupport.onEdt(() -> new LightControllerPanel());
        long end = System.currentTimeMillis() + 20000;
        while ((page.getComponentCount() == 0 || page.enableCheckBox == null) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(page.enableCheckBox);
        return page;
    }

    private static void enable(final LightControllerPanel page, final boolean on) throws Exception {
        TestSupport.onEdt(() -> {
            page.enableCheckBox.setSelected(on);
            return null;
        });
    }

    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Moves the crossfader hard left, then hard right (the track changes it announces). */
    private static void fadeLeftThenRight() throws Exception {
        TestSupport.onEdt(() -> {
            CrossfaderSlider crossfader = MixerPanel.getInstance().getMidPanel().getCrossfader();
            crossfader.setValue(0);
            crossfader.setValue(200);
            return null;
        });
    }

    @After
    public void stop() throws Exception {
        if (page != null) {
            enable(page, false);
        }
        if (madrix != null) {
            madrix.stop(0);
        }
    }

    @Test(timeout = 120000)
    public void madrixReceivesTheTickerTextOfTheTrack() throws Exception {
        final int port = startMadrix();
        store(port);
        final LightControllerPanel page = openPage();
        enable(page, true);
        store(port); // setMadrixActive applies the page's settings (feature 4)
        waitFor("connected", () -> requests.contains("/RemoteCommands/"));
        waitFor("the page says so", () -> TestSupport.onEdt(() -> page.logArea.getText()).equals("Connected to MADRIX."));
        waitFor("the client follows the settings",
                () -> MadrixRemoteClient.getInstance().baseUrl.equals("http://127.0.0.1:" + port + "/RemoteCommands/"));

        TrackEntry track = new TrackEntry(TestSupport.wav(tmp.newFile("one.wav"), 5, 0));
        track.setArtist("Daft Punk");
        track.setTitle("One More Time");
        SoundPlayerPanel deck = TestSupport.window().getSkinnedArea().getPlayer1();
        deck.startLoadWorker(track).get();
        assertEquals("Daft Punk", deck.getCurrentTrack().getArtist());
        fadeLeftThenRight();
        waitFor("the ticker text: " + requests,
                () -> requests.contains("/RemoteCommands/SetTextTicker=DAFT%20PUNK%20-%20ONE%20MORE%20TIME"));
        assertTrue(page.enableCheckBox.isSelected());
    }

    @Test(timeout = 120000)
    public void noMadrixAtTheHostSwitchesTheControllerOff() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        store(port);
        final LightControllerPanel page = openPage();
        enable(page, true);
        waitFor("the box is cleared", () -> !TestSupport.onEdt(() -> page.enableCheckBox.isSelected()));
        assertEquals("No connection to MADRIX.", TestSupport.onEdt(() -> page.logArea.getText()));

        // no longer registered: a track change sends nothing to a MADRIX that is there now
        int open = startMadrix();
        store(open);
        waitFor("the client follows the settings",
                () -> MadrixRemoteClient.getInstance().baseUrl.equals("http://127.0.0.1:" + open + "/RemoteCommands/"));
        fadeLeftThenRight();
        Thread.sleep(500);
        assertEquals(0, requests.size());
    }
}
