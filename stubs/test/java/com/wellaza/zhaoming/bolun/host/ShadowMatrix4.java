// Stand-in for the native math of libGDX's Matrix4 (a 4x4 matrix stored column-major: val[column * 4 + row]), for the
// members that the cameras, the sprite batch and the shape renderer reach.
package com.wellaza.zhaoming.bolun.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.math.Matrix4")
public class ShadowMatrix4 {
	/** a := a * b */
	@Implementation
	protected static void mul (float[] a, float[] b) {
		float[] r = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++)
					sum += a[k * 4 + row] * b[col * 4 + k];
				r[col * 4 + row] = sum;
			}
		System.arraycopy(r, 0, a, 0, 16);
	}

	/** Inverts the matrix in place by Gauss-Jordan elimination; false, and the matrix untouched, if it is singular. */
	@Implementation
	protected static boolean inv (float[] values) {
		// Works in double and rounds once at the end, where libGDX's native inv computes float
		// cofactors over a float determinant, so results can differ in the last bits.
		double[][] m = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++)
				m[row][col] = values[col * 4 + row];
			m[row][4 + row] = 1;
		}
		for (int col = 0; col < 4; col++) {
			int pivot = col;
			for (int row = col + 1; row < 4; row++)
				if (Math.abs(m[row][col]) > Math.abs(m[pivot][col])) pivot = row;
			if (m[pivot][col] == 0) return false;
			double[] swap = m[col];
			m[col] = m[pivot];
			m[pivot] = swap;
			double scale = m[col][col];
			for (int k = 0; k < 8; k++)
				m[col][k] /= scale;
			for (int row = 0; row < 4; row++) {
				double factor = m[row][col];
				if (row == col || factor == 0) continue;
				for (int k = 0; k < 8; k++)
					m[row][k] -= factor * m[col][k];
			}
		}
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++)
				values[col * 4 + row] = (float)m[row][4 + col];
		return true;
	}

	/** Projects numVecs 3-component vectors, stride floats apart from offset, by the matrix, dividing by w. */
	@Implementation
	protected static void prj (float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0, v = offset; i < numVecs; i++, v += stride) {
			float x = vecs[v], y = vecs[v + 1], z = vecs[v + 2];
			float w = 1 / (x * mat[3] + y * mat[7] + z * mat[11] + mat[15]);
			vecs[v] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) * w;
			vecs[v + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) * w;
			vecs[v + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) * w;
		}
	}
}
