package unnamed;

import java.io.File;

/**
 * A value object pairing a report with its session id and file.
 */
public final class ReportWithSession extends SessionReport {
    public final CrashReportData report;
    public final File reportFile;
    public final String sessionId;

    public ReportWithSession(CrashReportData reportData, String str, File file) {
        this.report = reportData;
        // A null session id or a null file throws; report itself is not checked.
        if (str == null) {
            throw new NullPointerException("Null sessionId");
        }
        this.sessionId = str;
        if (file == null) {
            throw new NullPointerException("Null reportFile");
        }
        this.reportFile = file;
    }

    @Override
    public final CrashReport getReport() {
        return this.report;
    }

    @Override
    public final File getReportFile() {
        return this.reportFile;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SessionReport) {
            SessionReport other = (SessionReport) obj;
            // Any SessionReport with equal fields is equal to this one, whatever its concrete
            // class.
            if (this.report.equals(other.getReport()) && this.sessionId.equals(other.getSessionId()) && this.reportFile.equals(other.getReportFile())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed with XOR and then multiplied by 1000003, in the same order equals
        // compares them.
        return ((((this.report.hashCode() ^ 1000003) * 1000003) ^ this.sessionId.hashCode()) * 1000003) ^ this.reportFile.hashCode();
    }

    @Override
    public final String toString() {
        return "CrashlyticsReportWithSessionId{report=" + this.report + ", sessionId=" + this.sessionId + ", reportFile=" + this.reportFile + "}";
    }
}
