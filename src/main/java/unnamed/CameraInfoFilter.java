package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implementation of {@link CameraSelectorFilter} that keeps the {@link CameraDetails} accepted by a
 * {@link CameraIdFilter}.
 */
public final class CameraInfoFilter implements CameraSelectorFilter {
   public final FilterIdentifier mIdentifier;
   public final CameraIdFilter mCamera2CameraFilter;

   /**
    * Creates a {@link CameraInfoFilter} for a given {@link String} and
    * {@link CameraIdFilter}.
    *
    * @param id                   the id of the {@link CameraInfoFilter}.
    * @param camera2CameraFilter the {@link CameraIdFilter}.
    */
   public CameraInfoFilter(@NonNull String id, @NonNull CameraIdFilter camera2CameraFilter) {
      mIdentifier = new FilterIdentifier(id);
      mCamera2CameraFilter = camera2CameraFilter;
   }

   @NonNull
   @Override
   public final ArrayList filter(@NonNull List cameraInfos) {
      ArrayList result = new ArrayList();

      for (CameraDetails cameraInfo : (List<CameraDetails>) cameraInfos) {
         // Each element must be a Configurable, or checkArgument rejects the whole call before any
         // filtering.
         CoroutineScopeFactory.checkArgument("The camera info doesn't contain internal implementation.", cameraInfo instanceof Configurable);
         String cameraId = Camera2Details.from(cameraInfo).impl.cameraId;
         LinkedHashMap characteristicsMap = Camera2Details.from(cameraInfo).getCharacteristicsMap();
         // Keeps input order; cameras the filter rejects are dropped, and an empty list yields an
         // empty result.
         if (mCamera2CameraFilter.matches(cameraId, characteristicsMap)) {
            result.add(cameraInfo);
         }
      }
      return result;
   }

   @NonNull
   @Override
   public final FilterIdentifier getIdentifier() {
      return mIdentifier;
   }
}
