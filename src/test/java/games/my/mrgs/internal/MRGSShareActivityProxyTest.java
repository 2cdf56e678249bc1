/*
 * Starts MRGSShareActivityProxy with a Bundle under the data extra that holds the game's share
 * options and a ResultReceiver. It then checks that the screen started a chooser for a result,
 * wrapping an ACTION_SEND whose subject and text come from the options. Last, it feeds a result
 * back as the chooser would and checks that the result reached the receiver and that the screen is
 * finishing.
 */
package games.my.mrgs.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import games.my.mrgs.MRGSShareOptions;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The share screen: the game's options become a plain-text share in the system chooser, whose result goes back to the game. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MRGSShareActivityProxyTest {

    /** The options a game hands in (the SDK has no subclass of its own). */
    static final class GameShare extends MRGSShareOptions {
        /**
         * Fixed values; the two hashtags differ in having a leading #, so the expected text shows
         * that each ends up with exactly one #.
         */
        public String getTitle() { return "Cloud"; }
        public String getDescription() { return "Play with me"; }
        public String getLink() { return "https://games.example/invite/7"; }
        public List<String> getImageUrls() { return null; }
        public List<String> getHashtags() { return Arrays.asList("cloud", "#play"); }
        public int describeContents() { return 0; }
        public void writeToParcel(Parcel dest, int flags) { }
    }

    @Test
    public void shareOpensTheChooserAndHandsBackItsResult() {
        // MIN_VALUE stands for no call yet: it differs from RESULT_OK, so the last assertion shows
        // that the receiver was called with the result.
        int[] result = {Integer.MIN_VALUE};
        Bundle data = new Bundle();
        data.putParcelable("options", new GameShare());
        // With a null handler, a ResultReceiver runs onReceiveResult directly in the sending
        // thread, so the result is set before receiveResult below returns and no wait is needed.
        data.putParcelable("resultReceiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultCode;
            }
        });
        Intent start = new Intent().putExtra("data", data);
        ActivityController<MRGSShareActivityProxy> screen = Robolectric.buildActivity(MRGSShareActivityProxy.class, start).setup();

        ShadowActivity.IntentForResult chooser = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Cloud", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Worked example: the description, the link, then the hashtags, each with one leading #
        // and separated by a space, joined by newlines: "Play with me", the link, then "#cloud
        // #play".
        assertEquals("Play with me\nhttps://games.example/invite/7\n#cloud #play", share.getStringExtra(Intent.EXTRA_TEXT));

        // Hands back a result as the chooser would, through the screen's result path.
        shadowOf(screen.get()).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, result[0]);
        assertTrue(screen.get().isFinishing());
    }
}
