/*
 * Plays audio files from the app's assets for JavaScript in a WebView, using one MediaPlayer and a
 * state field tracking stop, play and pause. play resumes only a paused track of the same name and
 * otherwise loads the named asset afresh; pause and stop act only from matching states.
 */
package nelson.guma.ongo_munguni;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import java.io.IOException;

public class AudioInterface {
	private MediaPlayer mp ;
	private String fileName ;
	private int state;
	private static final int STATE_STOP = 0 ;
	private static final int STATE_PLAY = 1 ;
	private static final int STATE_PAUSE = 2 ;
	private Context context ;
	
	public AudioInterface(Context c){
		this.context = c;
		mp = new MediaPlayer();
		this.fileName = "" ;
		state = STATE_STOP;
	}
	@JavascriptInterface
	public void play(String name){
		
		// A different name, or a stopped or playing player, falls through to reloading even an
		// identical name.
		if(state == STATE_PAUSE && this.fileName.equals(name)){
			//resume the paused audio
			try {
				mp.start();
				state = STATE_PLAY;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		else{
			//set up new audio file
			this.fileName = name;
			AssetFileDescriptor afd;			
			try {
				afd = this.context.getAssets().openFd(this.fileName);				
				mp.reset();
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();				
				mp.prepare();
				mp.start();
				state = STATE_PLAY;
			} catch (IllegalArgumentException | IllegalStateException | IOException e) {
				e.printStackTrace();
				// Resetting clears a half-set source so the next play starts from idle.
				mp.reset();
				state = STATE_STOP;
			}
		}
	}
	@JavascriptInterface
	public void pause(){
		if(state == STATE_PLAY){
			try {
				mp.pause();
				state = STATE_PAUSE;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	@JavascriptInterface
	public void stop(){
		if(state == STATE_PLAY || state == STATE_PAUSE){
			try {
				// Once stopped, replaying the same name reloads the asset instead of resuming.
				mp.stop();
				state = STATE_STOP;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
}
