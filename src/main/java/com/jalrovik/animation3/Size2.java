package com.jalrovik.animation3;

/**
 * A size with floating point width and height.
 */
public final class Size2 {
  /** Width in terms of the x size. */
  public float width;

  /** Height in terms of the y size. */
  public float height;

  /**
   * Defaults to 1x1, not 0x0.
   */
  public Size2() {
    this(1.0F, 1.0F);
  }

  public Size2(float width, float height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Formats as width, "x", height; for example, (2, 3.5) prints as 2.0x3.5.
   */
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(this.width);
    sb.append("x");
    sb.append(this.height);
    return sb.toString();
  }
}
