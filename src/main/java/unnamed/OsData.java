package unnamed;

import android.os.Build;

public final class OsData extends SessionMetadata.OsInfo {
   public final String osRelease;
   public final String osCodeName;
   public final boolean isRooted;

   /**
    * Reads release and codename from the running device; a null value from Build fails here rather
    * than later in equals or hashCode.
    */
   public OsData(boolean isRooted) {
      String osRelease = Build.VERSION.RELEASE;
      String osCodeName = Build.VERSION.CODENAME;
      if (osRelease == null) {
         throw new NullPointerException("Null osRelease");
      } else {
         this.osRelease = osRelease;
         if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
         } else {
            this.osCodeName = osCodeName;
            this.isRooted = isRooted;
         }
      }
   }

   @Override
   public final String getOsRelease() {
      return this.osRelease;
   }

   @Override
   public final String getOsCodeName() {
      return this.osCodeName;
   }

   @Override
   public final boolean isRooted() {
      return this.isRooted;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         if (o instanceof SessionMetadata.OsInfo) {
            SessionMetadata.OsInfo that = (SessionMetadata.OsInfo)o;
            if (this.osRelease.equals(that.getOsRelease()) && this.osCodeName.equals(that.getOsCodeName()) && this.isRooted == that.isRooted()) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int h = this.osRelease.hashCode();
      h = (h ^ 1000003) * 1000003;
      h ^= this.osCodeName.hashCode();
      h *= 1000003;
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
      h ^= this.isRooted ? 1231 : 1237;
      return h;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("OsData{");
      sb.append("osRelease=").append(this.osRelease);
      sb.append(", osCodeName=").append(this.osCodeName);
      sb.append(", isRooted=").append(this.isRooted);
      sb.append("}");
      return sb.toString();
   }
}
