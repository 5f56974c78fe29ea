package app.report;

import reporting.AppEnvironment;
import reporting.ReportLog;
import reporting.ReportStorage;
import reporting.ReportUploadCallback;

import core.ReportListener;
import core.ReportUtils;

import errorreports.ErrorReportComparator;
import errorreports.ErrorReportFile;
import errorreports.ErrorReportFilter;

import checks.ArrayAssertions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * Listens for the reporting-enabled result and uploads stored error reports.
 */
public final class ErrorReportUploader implements ReportListener {
    /**
     * Maps a level of 1 to 4 to its type name; any other value throws a NullPointerException.
     */
    public static String getTypeName(int level) {
        switch (level) {
            case 1:
                return "events";
            case 2:
                return "people";
            case 3:
                return "anonymous_people";
            case 4:
                return "groups";
            default:
                throw null;
        }
    }

    /**
     * Integer division truncates, e.g. progress 5, range 10, max 4, min 2 gives 50 / 4 + 2 = 14.
     */
    public static int computeScaledValue(int progressImportant, int maxMinusMin, int max, int min) {
        return (progressImportant * maxMinusMin) / max + min;
    }

    public static String joinStrings(String require2xStringBuilder, String string) {
        return require2xStringBuilder + string;
    }

    @Override // core.ReportListener
    public final void onResult(boolean sendIfExpectedOnly) {
        File[] reportFiles;
        // A false result uploads nothing.
        if (sendIfExpectedOnly) {
            ReportLog reportLog = ReportLog.INSTANCE;
            if (AppEnvironment.isReportingEnabled() && !ReportUtils.isRestricted()) {
                File reportDir = ReportStorage.getReportDir();
                // A missing report directory is treated as an empty list, so an empty batch is
                // still sent.
                if (reportDir == null) {
                    reportFiles = new File[0];
                } else {
                    reportFiles = reportDir.listFiles(new ErrorReportFilter());
                    ArrayAssertions.checkNotNull(reportFiles, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
                }
                ArrayList reports = new ArrayList();
                int length = reportFiles.length;
                int i = 0;
                while (i < length) {
                    File file = reportFiles[i];
                    i++;
                    ErrorReportFile errorReportFile = new ErrorReportFile(file);
                    // Files that do not parse into a valid report are skipped and left in place.
                    if (errorReportFile.isValid()) {
                        reports.add(errorReportFile);
                    }
                }
                ErrorReportComparator comparator = new ErrorReportComparator();
                // Sorting happens before the 1000-entry cut, so the comparator decides which
                // reports make it into the batch.
                if (reports.size() > 1) {
                    Collections.sort(reports, comparator);
                }
                JSONArray array = new JSONArray();
                int index = 0;
                // at most 1000 reports are sent at once
                while (index < reports.size() && index < 1000) {
                    array.put(reports.get(index));
                    index++;
                }
                // The callback receives the full list, not only the sent part.
                ReportStorage.sendReports("error_reports", array, new ReportUploadCallback(2, reports));
            }
        }
    }
}
