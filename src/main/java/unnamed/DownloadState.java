/*
 * Three stages of a download. The enum carries no data.
 */
package unnamed;

public enum DownloadState
{
  PENDING,
  RUNNING,
  FINISHED;
}
