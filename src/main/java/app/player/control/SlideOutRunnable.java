/*
 * Hides the host's panel, then slides its content view right by the player_progress_size dimension
 * while fading it out over 300 ms.
 */
package app.player.control;

public final class SlideOutRunnable implements Runnable {
    public final FileListAdapter2 host;

    public SlideOutRunnable(FileListAdapter2 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.dismissPanel();
        float slideOutDistance = host.getResources().getDimensionPixelSize(R.dimen.player_progress_size);

        // The animator is stored on the host so it can be reached later; SlideOutEndListener
        // receives this animation's events.
        host.slideAnimator = host.contentView.animate()
                .translationX(slideOutDistance)
                .alpha(0)
                .setDuration(300)
                .setListener(new SlideOutEndListener(host));
    }
}
