/*
 * Checks under Robolectric that the activity loads the page with JavaScript on and registers the
 * audio bridge, then drives that bridge through the shadow player's states.
 */
package nelson.guma.ongo_munguni;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import static org.robolectric.shadows.ShadowMediaPlayer.*;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.webkit.WebView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	WebView webView;
	AudioInterface audio;
	ShadowMediaPlayer player;

	@Before
	public void setUp(){
		// Every source reports a one-second duration and no preparation delay, so playback can
		// start at once.
		setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// Keeps the shadow of each newly created player, so player tracks the latest one; EMULATE
		// makes bad-state calls act as on a device instead of throwing.
		setCreateListener((mp, shadow) -> (player = shadow).setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		webView = (WebView) shadowOf(Robolectric.setupActivity(MainActivity.class)).getContentView();
		audio = (AudioInterface) shadowOf(webView).getJavascriptInterface("audio");
	}

	void assertState(State state){
		assertEquals(state, player.getState());
	}

	@Test
	public void start(){
		assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertNotNull(audio);
	}

	@Test
	public void playLoadsEachSound(){
		audio.play("low.wav");
		Object low = player.getDataSource();
		// An unknown file leaves the latest player idle, yet the next play still starts.
		audio.play("missing.wav");
		assertState(IDLE);
		audio.play("high.wav");
		assertState(STARTED);
		assertNotEquals(low, player.getDataSource());
	}

	@Test
	public void pauseResumesAndStopReloads(){
		audio.play("low.wav");
		Object low = player.getDataSource();
		audio.pause();
		assertState(PAUSED);
		audio.play("low.wav");
		assertState(STARTED);
		assertSame(low, player.getDataSource());
		audio.stop();
		assertState(STOPPED);
		audio.play("low.wav");
		assertState(STARTED);
	}
}
