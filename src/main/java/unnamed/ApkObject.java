/*
 * Holds the details of one downloadable APK: its ids, title, URL, sizes, local file, worker thread
 * and a sort key. Instances are ordered by sortKey through compareTo. toString lists most fields
 * for logging.
 */
package unnamed;

import java.io.File;

public final class ApkObject
  implements Comparable
{
  private String appId;
  private long fileSize;
  private long localFileSize;
  private int localVersionName;
  private File file;
  private DownloadThread thread;
  private String title;
  private String downloadUrl;
  private String packageName;
  private long sortKey;
  private int flag;

  @Override
  public final int compareTo(Object paramObject)
  {
    ApkObject localApkObject = (ApkObject)paramObject;
    return (int)(this.sortKey - localApkObject.sortKey);
  }

  public final void setAppId(String paramString)
  {
    this.appId = paramString;
  }

  public final void setFlag(int paramInt)
  {
    this.flag = paramInt;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public final String getDownloadUrl()
  {
    return this.downloadUrl;
  }

  public final void setDownloadUrl(String paramString)
  {
    this.downloadUrl = paramString;
  }

  public final long getFileSize()
  {
    return this.fileSize;
  }

  public final void setFileSize(long paramLong)
  {
    this.fileSize = paramLong;
  }

  public final File getFile()
  {
    return this.file;
  }

  public final void setFile(File paramFile)
  {
    this.file = paramFile;
  }

  public final void setLocalFileSize(long paramLong)
  {
    this.localFileSize = paramLong;
  }

  /**
   * Drops the reference to the worker thread, so toString then prints thread=null.
   */
  public final void clearThread()
  {
    this.thread = null;
  }

  @Override
  public final String toString()
  {
    // The file and sortKey are not included in this text.
    return "ApkObject [id=" + this.appId + ", downloadUrl=" + this.downloadUrl + ", fileSize=" + this.fileSize + ", flag=" + this.flag + ", localFileSize=" + this.localFileSize + ", localVersionName=" + this.localVersionName + ", packageName=" + this.packageName + ", thread=" + this.thread + ", title=" + this.title + "]";
  }
}
