package es.claucookie.miniequalizerlibrary;

/**
 * Part of the EqualizerView stand-in: moves the bars one frame on while they animate.
 */
class EqualizerFrameRunnable implements Runnable {
    private final EqualizerView view;

    EqualizerFrameRunnable(EqualizerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isAnimating()) {
            view.nextFrame();
        }
    }
}
