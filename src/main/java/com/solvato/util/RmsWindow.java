package com.solvato.util;

/**
 * Fixed-size ring buffer. getRms averages over every slot, including zeros not yet overwritten.
 * With size 4 and samples 2 and 2, it gives sqrt(8/4) ≈ 1.41.
 */
public final class RmsWindow {
  private double[] samples;
  private int writeIndex = 0;
  private int size = 0;
  private int sampleCount = 0;
  /** when non-negative, every sample that differs from it is replaced by it. set to negative value in order to disable */
  private double threshold = -1;

  /**
   * Constructor
   *
   * @param windowSize the number of samples to average over
   */
  public RmsWindow(final int windowSize) {
    this.size = windowSize;
    // windowSize must be positive. With 0, the modulo in addSample throws ArithmeticException and
    // getRms returns NaN.
    this.samples = new double[this.size];
    clear();
  }

  /**
   * Add a new magnitude
   *
   */
  public final void addSample(double sample) {
    if (this.threshold >= 0){
      if ((Math.abs(sample - this.threshold)) > 0){
        sample = this.threshold;
      }
    }
    this.samples[this.writeIndex] = sample;
    // Wraps the index: with size 4, index 3 is followed by 0, overwriting the oldest sample.
    this.writeIndex = (this.writeIndex + 1) % this.size;
  }

  /**
   * Get RMS value over the window
   *
   * @return root mean square (rms) value over the window
   */
  public final double getRms() {
    double result = 0, rms = 0;

    sampleCount = 0;
    for (double sample : this.samples) {
      result += sample * sample;
      sampleCount++;
    }

    rms = Math.sqrt(result / (double)sampleCount);

    return rms;
  }

  /**
   * Clear all samples
   */
  public final void clear() {
    for (int i = 0; i < this.size; i++) {
      this.samples[i] = 0;
    }
  }
}
