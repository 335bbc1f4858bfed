// Stand-in for ThinDownloadManager (not served by the registries): the stand-in tries each download once.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
}
