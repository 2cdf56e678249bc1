/*
 * Pauses the player when audio focus is lost.
 */
package ads;

public final class AudioFocusChangeRunnable implements Runnable {

    public final com.my.target.s0_2 player;
    public final int audioFocusChange;

    public AudioFocusChangeRunnable(com.my.target.s0_2 player, int audioFocusChange) {
        this.player = player;
        this.audioFocusChange = audioFocusChange;
    }

    @Override
    public final void run() {
        com.my.target.s0_2 player = this.player;
        // Throws NullPointerException early if the player is null.
        player.getClass();
        int audioFocusChange = this.audioFocusChange;
        // -1 and -2 match Android's AUDIOFOCUS_LOSS and AUDIOFOCUS_LOSS_TRANSIENT; every other
        // focus change is ignored.
        if (audioFocusChange == -2 || audioFocusChange == -1) {
            player.e();
            logging.Logger2.log("Audiofocus loss, pausing");
        }
    }

}
