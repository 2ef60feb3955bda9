package unnamed;

import android.content.Context;

import com.kwai.koom.javaoom.KOOM;
import com.kwai.koom.javaoom.report.HeapReportUploader;

import java.io.File;

/**
 * Receives KOOM's heap dumps and files each one in KOOM's report directory, from which
 * MainDecorator uploads them on the next start.
 */
public class OomHeapReportUploader implements HeapReportUploader {

    public OomHeapReportUploader(Context context) {
    }

    @Override
    public void upload(File file) {
        File target = new File(KOOM.getInstance().getReportDir(), file.getName());
        if (!file.renameTo(target)) {
            file.delete();
        }
    }
}
