/*
 * Applies texture-space transforms to a 4x4 OpenGL matrix in place, each pivoting on the center of
 * the unit square.
 */
package app.util;

import android.opengl.Matrix;

public abstract class MatrixUtils {
  /**
   * The translate, rotate and translate-back calls are post-multiplied, so points turn about (0.5,
   * 0.5) instead of the origin. Reordering them would move the pivot.
   */
  public static void rotateAroundCenter(float[] matrix, float degrees) {
    Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0);
    Matrix.rotateM(matrix, 0, degrees, 0, 0, 1);
    Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0);
  }

  /**
   * Mirrors y about 0.5, mapping y to 1 - y, so the unit square stays in place.
   */
  public static void flipVertically(float[] matrix) {
    Matrix.translateM(matrix, 0, 0, 0.5f, 0);
    Matrix.scaleM(matrix, 0, 1, -1, 1);
    Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0);
  }
}
