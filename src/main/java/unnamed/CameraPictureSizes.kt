package unnamed

import android.hardware.Camera
import io.gallero.sdk.exceptions.camera.CameraParametersException
import kotlin.math.abs

/**
 * A utility class for picking the optimal picture resolution of the camera.
 */
object CameraPictureSizes {

  /**
   * Finds the largest picture size that is supported by the camera.
   *
   * @param parameters Parameters of the camera that should be queried for supported picture sizes.
   * @return The largest picture size supported by the camera.
   * @throws CameraParametersException If the parameters could not be queried.
   */
  @JvmStatic
  @Throws(CameraParametersException::class)
  fun findLargestPictureSize(parameters: Camera.Parameters): Camera.Size {
    // Get supported sizes
    val previewSizes = parameters.supportedPictureSizes
    // A null or empty list throws, so currentMax is always set when the loop ends.
    if (previewSizes == null || previewSizes.isEmpty()) {
      throw CameraParametersException(
          "Could not get a list of camera picture sizes. Camera parameters are invalid."
      )
    }

    var currentMax: Camera.Size? = null
    for (size in previewSizes) {
      // The comparison is strict, so among sizes with equal area the first one in the list wins.
      if (currentMax == null || size.width * size.height > currentMax.width * currentMax.height) {
        currentMax = size
      }
    }

    return currentMax!!
  }

  /**
   * Sorts sizes by how close their width/height ratio is to targetRatio, nearest first.
   */
  class AspectRatioComparator(@JvmField val targetRatio: Double) :
      Comparator<Camera.Size> {

    override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
      val ar1 = lhs.width.toDouble() / lhs.height.toDouble()
      val ar2 = rhs.width.toDouble() / rhs.height.toDouble()
      // Never returns 0. Equal distances give 1, so sizes that are equally close come out in no
      // fixed order.
      return if (abs(ar1 - targetRatio) - abs(ar2 - targetRatio) >= 0.0) 1 else -1
    }
  }

  class AreaComparator : Comparator<Camera.Size> {

    override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
      // Orders sizes by area, smallest first.
      return lhs.width * lhs.height - rhs.width * rhs.height
    }
  }
}
