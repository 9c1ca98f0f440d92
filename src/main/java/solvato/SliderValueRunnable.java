/*
 * Runnable that sets a scaled value on a slider when run. The action argument is not stored.
 */
package solvato;

final class SliderValueRunnable implements Runnable {
    
    private BaseSlider slider;
    private int value;
    
    SliderValueRunnable(SoundSourceNavigationAction action,BaseSlider slider,int value) {
        this.slider=slider;
        this.value=value;
    }
    
    public final void run() {
        this.slider.setScaledValue(this.value);
    }
}
