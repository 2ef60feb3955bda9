package unnamed;

import android.content.Context;

import com.kw13.app.DoctorApp;
import com.kwai.koom.javaoom.report.HeapReportUploader;

import java.io.File;

/**
 * Receives KOOM's heap dumps and hands each one to the app, which sends it to the server.
 */
public class OomHeapReportUploader implements HeapReportUploader {

    private final Context context;

    public OomHeapReportUploader(Context context) {
        this.context = context;
    }

    @Override
    public void upload(File file) {
        ((DoctorApp) context.getApplicationContext()).uploadOomDump(file);
    }
}
