// Stand-in for Firebase Crashlytics' AppSettingsData (not served): the upload settings the app's
// EnumUnboxingUtility reads (variant 2 means the upload is enabled).
package com.google.firebase.crashlytics.internal.settings.model;

public class AppSettingsData {
    public final int reportUploadVariant;
    public final int nativeReportUploadVariant;

    public AppSettingsData(int reportUploadVariant, int nativeReportUploadVariant) {
        this.reportUploadVariant = reportUploadVariant;
        this.nativeReportUploadVariant = nativeReportUploadVariant;
    }
}
