package unnamed;

import androidx.annotation.NonNull;

/**
 * Value holder for a crash-report application record; organization is never stored and always
 * reads as null.
 */
public final class AppIdentity extends CrashReport.Session.Application {
   public final String identifier;
   public final String version;
   public final String displayVersion;
   public final String installationUuid;
   public final String developmentPlatform;
   public final String developmentPlatformVersion;

   public AppIdentity(String identifier, String version, String displayVersion, String installationUuid, String developmentPlatform, String developmentPlatformVersion) {
      this.identifier = identifier;
      this.version = version;
      this.displayVersion = displayVersion;
      this.installationUuid = installationUuid;
      this.developmentPlatform = developmentPlatform;
      this.developmentPlatformVersion = developmentPlatformVersion;
   }

   @Override
   public final String getDevelopmentPlatform() {
      return this.developmentPlatform;
   }

   @Override
   public final String getDevelopmentPlatformVersion() {
      return this.developmentPlatformVersion;
   }

   @Override
   public final String getDisplayVersion() {
      return this.displayVersion;
   }

   @Override
   @NonNull
   public final String getIdentifier() {
      return this.identifier;
   }

   @Override
   public final String getInstallationUuid() {
      return this.installationUuid;
   }

   @Override
   public final CrashReport.Session.Application.Organization getOrganization() {
      return null;
   }

   @Override
   @NonNull
   public final String getVersion() {
      return this.version;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         if (o instanceof CrashReport.Session.Application) {
            CrashReport.Session.Application that = (CrashReport.Session.Application)o;
            // identifier and version are dereferenced without a null check, so both must be
            // non-null or equals throws NullPointerException.
            if (this.identifier.equals(that.getIdentifier()) && this.version.equals(that.getVersion())) {
               label72: {
                  if (this.displayVersion == null) {
                     if (that.getDisplayVersion() != null) {
                        break label72;
                     }
                  } else if (!this.displayVersion.equals(that.getDisplayVersion())) {
                     break label72;
                  }

                  // A non-null organization on the other side makes the objects unequal, because
                  // this side's organization is always null.
                  if (that.getOrganization() == null) {
                     if (this.installationUuid == null) {
                        if (that.getInstallationUuid() != null) {
                           break label72;
                        }
                     } else if (!this.installationUuid.equals(that.getInstallationUuid())) {
                        break label72;
                     }

                     if (this.developmentPlatform == null) {
                        if (that.getDevelopmentPlatform() != null) {
                           break label72;
                        }
                     } else if (!this.developmentPlatform.equals(that.getDevelopmentPlatform())) {
                        break label72;
                     }

                     // The last nullable field decides the result: equal or both null returns
                     // true, anything else falls through to false.
                     if (this.developmentPlatformVersion == null) {
                        if (that.getDevelopmentPlatformVersion() == null) {
                           return true;
                        }
                     } else if (this.developmentPlatformVersion.equals(that.getDevelopmentPlatformVersion())) {
                        return true;
                     }
                  }
               }
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Mixes fields in the same order as equals with the odd multiplier 1000003, so equal objects
      // hash equally; null fields add 0.
      int h = this.identifier.hashCode();
      h = (h ^ 1000003) * 1000003;
      h ^= this.version.hashCode();
      h *= 1000003;
      h ^= this.displayVersion == null ? 0 : this.displayVersion.hashCode();
      h *= 1000003;
      // organization is always null and adds nothing but a multiplication
      h = (h ^ 0) * 1000003;
      h ^= this.installationUuid == null ? 0 : this.installationUuid.hashCode();
      h *= 1000003;
      h ^= this.developmentPlatform == null ? 0 : this.developmentPlatform.hashCode();
      h *= 1000003;
      h ^= this.developmentPlatformVersion == null ? 0 : this.developmentPlatformVersion.hashCode();
      return h;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("Application{");
      sb.append("identifier=").append(this.identifier);
      sb.append(", version=").append(this.version);
      sb.append(", displayVersion=").append(this.displayVersion);
      // Prints "organization=null" so the text keeps the same field list as other Application
      // records.
      sb.append(", organization=").append((String)null);
      sb.append(", installationUuid=").append(this.installationUuid);
      sb.append(", developmentPlatform=").append(this.developmentPlatform);
      sb.append(", developmentPlatformVersion=").append(this.developmentPlatformVersion);
      sb.append("}");
      return sb.toString();
   }
}
