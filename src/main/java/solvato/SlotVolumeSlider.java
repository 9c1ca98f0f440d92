package solvato;

/**
 * The volume slider of a sample slot's settings.
 */
final class SlotVolumeSlider extends SkinnedSlider2 {

    SlotVolumeSlider(SampleSlotPanel panel, AbstractPlayer player, int minValue, int maxValue) {
        super(player, minValue, maxValue);
    }
}
