// Stand-in for KOOM 1.x's HeapReportUploader (com.kwai.koom.javaoom.report), not served by the registry:
// receives each heap dump that KOOM takes.
package com.kwai.koom.javaoom.report;

import java.io.File;

public interface HeapReportUploader {
    void upload(File file);
}
